/*
 * Keeps the application context in a static field from onCreate, so the static helpers can show
 * toasts, read strings and use one private preferences file without being handed a Context. Each
 * of them goes through context(), so they rely on onCreate having run first.
 */
package com.garravo.xm.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

/**
 * Base of AppContext: keeps the application context and offers the static helpers (toasts and
 * the app's preferences) that the screens reach through AppContext.
 */
public class BaseApplication extends Application {
    private static final String PREF_NAME = "com.garravo.xm.pref";
    private static Context _context;

    @Override
    public void onCreate() {
        super.onCreate();
        _context = getApplicationContext();
    }

    public static synchronized BaseApplication context() {
        return (BaseApplication) _context;
    }

    public static SharedPreferences getPreferences() {
        return context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void set(String key, boolean value) {
        // apply writes to disk in the background, but get sees the new value at once.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static boolean get(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void showToast(int message) {
        showToast(context().getString(message));
    }

    public static void showToast(String message) {
        if (message != null && message.length() > 0) {
            Toast.makeText(context(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
