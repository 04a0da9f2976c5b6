/*
 * Empties directories: both public methods hand a directory to one recursive helper. The helper
 * deletes every file and subfolder below that directory but leaves the directory itself in place.
 */
package com.garravo.xm.cache;

import android.content.Context;

import java.io.File;

/**
 * Deletes cached files.
 */
public class DataCleanManager {
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    public static void cleanCustomCache(File directory) {
        deleteFilesByDirectory(directory);
    }

    private static void deleteFilesByDirectory(File directory) {
        // A null, missing or non-directory argument does nothing.
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                if (item.isDirectory()) {
                    deleteFilesByDirectory(item);
                }
                // Runs after the recursion, so a subfolder has already been emptied when its own
                // delete is called. File.delete does not remove a directory that still has
                // entries.
                item.delete();
            }
        }
    }
}
