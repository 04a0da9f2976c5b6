package com.garravo.xm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saving pictures to storage.
 */
public class ImageUtils {

    /**
     * Writes the bitmap as a JPEG of the given quality (0-100) to filePath, creating its folder,
     * and lets the media scanner know of the new file.
     */
    public static void saveImageToSD(Context context, String filePath, Bitmap bitmap, int quality)
            throws IOException {
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        }
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
    }
}
