/*
 * Static text helpers for blank checks, integer parsing with a fallback, email matching, inclusive
 * substrings, URL origins, and date formatting and parsing in the China locale. Every date method
 * formats epoch milliseconds through the private format helper, so all of them use the device's
 * default time zone. The methods that take milliseconds as a string parse them with Long.parseLong
 * first.
 */
package com.garravo.xm.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text helpers: emptiness, numbers, dates from epoch milliseconds, hosts and substrings.
 */
public class StringUtils {
    private static final Pattern EMAIL = Pattern
            .compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static boolean isEmpty(String input) {
        // A blank string (after trimming) and the literal text "null" both count as empty, so a
        // null that was turned into text is also treated as missing.
        return input == null || input.trim().length() == 0 || "null".equals(input);
    }

    /** The text of a value, "" for null. */
    public static String valueOf(Object o) {
        return o == null ? "" : o.toString();
    }

    public static int toInt(String str, int defValue) {
        try {
            // Any failure, including a null or non-numeric string, returns defValue: toInt("12a",
            // 0) gives 0.
            return Integer.parseInt(str);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /** Characters begin to end, both included. */
    public static String getSubString(int begin, int end, String str) {
        // end is inclusive, so getSubString(0, 2, "abcd") gives "abc"; end must be below the
        // string's length.
        return str.substring(begin, end + 1);
    }

    /** "scheme://host[:port]" of a URL, sent as the Referer of downloads. */
    public static String getHost(String url) {
        android.net.Uri uri = android.net.Uri.parse(url);
        // The encoded authority keeps any port and user info that the URL carries.
        return uri.getScheme() + "://" + uri.getEncodedAuthority();
    }

    private static String format(String pattern, long millis) {
        // A new SimpleDateFormat is made on each call because instances are not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String millisToData(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    public static String millisToDataY(long millis) {
        return format("yyyy", millis);
    }

    public static String millisToDataYMD(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    public static String millisToDataYMDPoint(long millis) {
        return format("yyyy.MM.dd", millis);
    }

    public static String millisToDataYMDHM(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    public static String millisToDataMD(long millis) {
        return format("MM-dd", millis);
    }

    public static String millisToDataHM(long millis) {
        return format("HH:mm", millis);
    }

    /** Month, day and time for this year's times, the full date for older ones. */
    public static String millisToDataYMDHMIfThisYear(String millis) {
        long time = Long.parseLong(millis);
        // Compares the four-digit year strings of both times; a non-numeric millis string makes
        // parseLong throw NumberFormatException.
        if (millisToDataY(time).equals(millisToDataY(System.currentTimeMillis()))) {
            return format("MM-dd HH:mm", time);
        }
        return millisToDataYMDHM(time);
    }

    /** Epoch milliseconds of a "yyyy-M" month. */
    public static long getStringToDate(String yearMonth) {
        try {
            return new SimpleDateFormat("yyyy-M", Locale.CHINA).parse(yearMonth).getTime();
        } catch (ParseException e) {
            // An unparseable month returns 0, the epoch, instead of throwing.
            return 0;
        }
    }

    public static boolean isToday(String millis) {
        long time = Long.parseLong(millis);
        // Same-day test done by comparing yyyy-MM-dd strings.
        return millisToDataYMD(time).equals(millisToDataYMD(System.currentTimeMillis()));
    }

    /** How long ago a "yyyy-MM-dd HH:mm:ss" time was: "刚刚", "5分钟前", "3小时前", or its date. */
    public static String friendly_time(String sdate) {
        Date time;
        try {
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(sdate);
        } catch (ParseException e) {
            return "";
        }
        // Integer division floors to whole minutes, and a time in the future gives a negative
        // count that falls into "刚刚". Example: 150 minutes ago gives 150/60 = 2, so "2小时前".
        long minutes = (System.currentTimeMillis() - time.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return format("yyyy-MM-dd", time.getTime());
    }

    /** The weekday of a "yyyy-MM-dd" date, e.g. "星期一". */
    public static String friendly_time2(String sdate) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(sdate));
            // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 gives an index
            // into WEEK, which starts at Sunday.
            return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }
}
