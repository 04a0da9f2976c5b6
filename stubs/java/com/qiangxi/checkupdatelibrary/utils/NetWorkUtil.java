/*
 * Stand-in for CheckUpdateLibrary (com.qiangxi.checkupdatelibrary), which no registry serves: whether
 * a network is connected, through ConnectivityManager.
 */
package com.qiangxi.checkupdatelibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetWorkUtil {

    private NetWorkUtil() {
    }

    public static boolean hasNetConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
