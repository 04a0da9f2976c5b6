/*
 * Re-parses date-time strings using caller-supplied patterns, either into another pattern or into
 * a span relative to now. Both methods parse in the US locale and return an empty string when the
 * text does not match the input pattern.
 */
package com.garravo.xm.util;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    /**
     * With input pattern yyyy-MM-dd HH:mm and output pattern HH:mm, only the time part is kept; a
     * null datetime is not caught and throws NullPointerException from parse.
     */
    public static String parseDateTime(String datetime, String originalFormat,
                                       String outputFromat) {
        String result = "";
        // format of the date
        SimpleDateFormat inputFormat = new SimpleDateFormat(originalFormat,
                Locale.US);
        try {
            Date d = inputFormat.parse(datetime);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputFromat, new Locale("US"));
            result = outputFormat.format(d);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getRelativeTimeSpan(String datetime,
                                             String originalFormat) {
        String result = "";
        // format of the date
        SimpleDateFormat inputFormat = new SimpleDateFormat(originalFormat, Locale.US);
        try {
            Date d = inputFormat.parse(datetime);
            // The parsed time is compared with the current time, giving text such as a number of
            // minutes ago in the device's default language.
            result = DateUtils.getRelativeTimeSpanString(d.getTime()).toString();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
}
