/*
 * Static device queries through the application context or a given view or context: dp conversion,
 * the version name and code, a numeric version that orders names, network and location provider
 * state, and showing or hiding the soft keyboard.
 */
package com.garravo.xm.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.garravo.xm.AppContext;

/**
 * Device helpers: sizes, the app's version, network, GPS and the soft keyboard.
 */
public class TDevice {

    public static int dpToPixel(int dp) {
        // Math.round rounds half up, so at density 1.5, 3dp gives 4.5 and then 5 pixels.
        return Math.round(dp * AppContext.context().getResources().getDisplayMetrics().density);
    }

    public static String getVersionName() {
        return AppContext.getInstance().getPackageInfo().versionName;
    }

    public static int getVersionCode(String packageName) {
        try {
            return AppContext.context().getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // -1 marks a package that is not installed.
            return -1;
        }
    }

    /** A version name as a number that orders versions: "1.2.3" → 10203. */
    public static int getVersion(String versionName) {
        // Each of the first three parts fills two decimal digits: "1.2.3" goes 1, 102, 10203.
        // Missing parts count as 0 ("2.1" gives 20100). Non-digits are stripped, so the part "0b"
        // counts as 0. A part with no digits, or null input, gives 0.
        int version = 0;
        if (versionName != null) {
            String[] parts = versionName.split("\\.");
            for (int i = 0; i < 3; i++) {
                version = version * 100 + (i < parts.length ? StringUtils.toInt(parts[i].replaceAll("\\D", ""), 0) : 0);
            }
        }
        return version;
    }

    public static boolean hasInternet() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    public static boolean isOPenGps(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True when either the GPS or the network location provider is on.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static void hideSoftKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(EditText view) {
        // Focus is taken first because showSoftInput acts on the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
