/*
 * Stand-in for KJFrame (org.kymjs.kjframe), which no registry serves: gives access to the shared
 * KJBitmap, whose only use in the app is clearing the image cache.
 */
package org.kymjs.kjframe;

public final class Core {

    private static KJBitmap sKJBitmap;

    private Core() {
    }

    public static synchronized KJBitmap getKJBitmap() {
        if (sKJBitmap == null) {
            sKJBitmap = new KJBitmap();
        }
        return sKJBitmap;
    }
}
