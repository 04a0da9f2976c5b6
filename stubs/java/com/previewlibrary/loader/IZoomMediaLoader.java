/*
 * Stand-in for ZoomPreviewPicture (com.previewlibrary), which no registry serves: the image loader
 * the app supplies (com.garravo.xm.callback.MyImageLoader) for the preview screen.
 */
package com.previewlibrary.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface IZoomMediaLoader {

    /** Loads the image at path into imageView, tied to the activity's lifecycle. */
    void displayImage(Activity activity, String path, ImageView imageView);
}
