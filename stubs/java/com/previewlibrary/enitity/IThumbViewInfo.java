/*
 * Stand-in for ZoomPreviewPicture (com.previewlibrary), which no registry serves: one picture of a
 * preview list (the package name really is spelled "enitity").
 */
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {

    String getUrl();

    /** On-screen rect of the thumbnail the preview was opened from. */
    Rect getBounds();
}
