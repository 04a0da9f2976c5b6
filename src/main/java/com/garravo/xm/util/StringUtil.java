package com.garravo.xm.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Input helpers: phone numbers, passwords and the names of pictures and chapters.
 */
public class StringUtil {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    /** Refuses spaces and limits the length of what can be typed. */
    public static void setEditTextInhibitInputSpace(EditText editText, int maxLength) {
        InputFilter noSpace = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String input = source.subSequence(start, end).toString();
                return input.contains(" ") ? input.replace(" ", "") : null;
            }
        };
        editText.setFilters(new InputFilter[]{noSpace, new InputFilter.LengthFilter(maxLength)});
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean hasChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }

    /** 13812345678 → 138****5678 */
    public static String replacePhoneNumber(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** A picture's name without its extension: "cat.jpg" → "cat". */
    public static String subStringPicName(String picName) {
        int dot = picName.lastIndexOf('.');
        return dot > 0 ? picName.substring(0, dot) : picName;
    }

    /** A chapter's name short enough for a tab. */
    public static CharSequence subStringChapterName(String chapterName) {
        if (chapterName != null && chapterName.length() > 10) {
            return chapterName.substring(0, 10) + "…";
        }
        return chapterName;
    }
}
