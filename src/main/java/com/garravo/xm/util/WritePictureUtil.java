package com.garravo.xm.util;

import android.graphics.Bitmap;

import com.garravo.xm.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves pictures into the app's picture folder, AppConfig.DEFAULT_SAVE_IMAGE_PATH.
 */
public class WritePictureUtil {

    /** Writes the bitmap as a JPEG named fileName (e.g. "AB12.jpg"); a file of that name is replaced. */
    public static void saveBitmap(Bitmap bitmap, String fileName) {
        File dir = new File(AppConfig.DEFAULT_SAVE_IMAGE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
