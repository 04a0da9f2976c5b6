package com.garravo.xm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garravo.xm.AppContext;
import com.garravo.xm.ui.AgreementActivity;
import com.garravo.xm.ui.NewLoginActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * Opens the app's shared screens and sets up shared views.
 */
public class UIHelper {

    /** The log-in screen, e.g. after the server said the log-in expired (-6). */
    public static void showLoginActivity(Context context) {
        Intent intent = new Intent(context, NewLoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Type 1: after a log-out, with the phone number saved under USER_NO filled in. */
    public static void showLoginActivity(Context context, int type) {
        Intent intent = new Intent(context, NewLoginActivity.class);
        if (type == 1) {
            intent.putExtra("USER_NO", SharedPreferencesUtils.getString(context, "USER_NO", ""));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void showAgreementActivity(Context context) {
        context.startActivity(new Intent(context, AgreementActivity.class));
    }

    public static void initWebView(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
    }

    public static void clearAppCache(Context context) {
        AppContext.getInstance().clearAppCache();
        AppContext.showToast("缓存清除成功");
    }
}
