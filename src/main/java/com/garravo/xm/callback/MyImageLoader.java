package com.garravo.xm.callback;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.previewlibrary.loader.IZoomMediaLoader;

/**
 * Image loader for the picture preview (given to ZoomMediaLoader in AppContext): loads with Glide,
 * bound to the preview activity's lifecycle.
 */
public class MyImageLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView) {
        Glide.with(activity).load(path).fitCenter().into(imageView);
    }
}
