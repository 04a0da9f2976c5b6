package com.garravo.xm.util;

import android.content.Context;

import java.io.File;

/**
 * Calls that differ between Android versions.
 */
public class MethodsCompat {
    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }
}
