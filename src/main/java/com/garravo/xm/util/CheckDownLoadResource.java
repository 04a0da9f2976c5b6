package com.garravo.xm.util;

import com.garravo.xm.AppConfig;

import java.io.File;

/**
 * The downloaded AR bundles: AppConfig.AR_SAVE_ASSETS_PATH + lowercased picture name (without its
 * extension) + ".assetbundle".
 */
public class CheckDownLoadResource {
    private static final String BUNDLE_SUFFIX = ".assetbundle";

    /**
     * Whether the bundle of a picture name (without extension) has been downloaded. Bundles are
     * saved under the lowercased name, so the name is lowercased here too.
     */
    public static boolean hasResource(String name) {
        return new File(AppConfig.AR_SAVE_ASSETS_PATH + name.toLowerCase() + BUNDLE_SUFFIX).exists();
    }

    /** Deletes all downloaded bundles; their database rows stay. */
    public static void cleanDownloadArResource() {
        File[] files = new File(AppConfig.AR_SAVE_ASSETS_PATH).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(BUNDLE_SUFFIX)) {
                file.delete();
            }
        }
    }
}
