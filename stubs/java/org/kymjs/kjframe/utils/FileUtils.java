/*
 * Stand-in for KJFrame (org.kymjs.kjframe), which no registry serves: the external storage root.
 */
package org.kymjs.kjframe.utils;

import android.os.Environment;

public final class FileUtils {

    private FileUtils() {
    }

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
