package com.garravo.xm.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Sets up the WebViews that show the bundled question pages (file:///android_asset/ceshi/...).
 * The pages run JavaScript and talk to the app through the JS interface each caller adds.
 */
public class InitTaskWeb {

    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebView(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
    }
}
