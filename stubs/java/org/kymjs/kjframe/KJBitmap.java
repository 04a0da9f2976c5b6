/*
 * Stand-in for KJFrame (org.kymjs.kjframe), which no registry serves: the image loader, reduced to
 * clearing its disk cache (the folder HttpConfig.CACHEPATH under external storage).
 */
package org.kymjs.kjframe;

import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.utils.FileUtils;

import java.io.File;

public class KJBitmap {

    /** Deletes the files under FileUtils.getSDCardPath()/HttpConfig.CACHEPATH. */
    public void cleanCache() {
        deleteContents(new File(FileUtils.getSDCardPath() + File.separator + HttpConfig.CACHEPATH));
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
