/*
 * Stand-in for KJFrame (org.kymjs.kjframe), which no registry serves: holds the image cache folder,
 * relative to external storage, which the app sets at start-up.
 */
package org.kymjs.kjframe.http;

public class HttpConfig {

    public static String CACHEPATH = "kjframe/imagecache";
}
