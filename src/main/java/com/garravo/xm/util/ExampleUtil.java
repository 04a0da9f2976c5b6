/*
 * Two static checks used with the push service: a pattern test on tags and aliases, and whether
 * the device has a connected network.
 */
package com.garravo.xm.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Pattern;

/**
 * Push helpers: which aliases the push service takes, and whether the network is up.
 */
public class ExampleUtil {
    /**
     * Accepts one or more characters from the range U+4E00 to U+9FA5, digits, ASCII letters and
     * _@!#$&*+=.| only, so an empty string fails.
     */
    private static final Pattern ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_@!#$&*+=.|]+$");

    public static boolean isValidTagAndAlias(String s) {
        return s != null && ALIAS.matcher(s).matches();
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, which counts as not connected.
        NetworkInfo info = conn.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
