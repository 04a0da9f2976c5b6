package com.garravo.xm.util;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

/**
 * Glide 3 helpers for loading a URL into an ImageView. Fade-in is turned off because several
 * targets are CircleImageViews, which cannot draw Glide's cross-fade drawable.
 */
public class ImageLoader {

    public static void loadImage(RequestManager loader, ImageView view, String url) {
        loader.load(url).dontAnimate().into(view);
    }

    /**
     * placeholder is shown while loading and when the load fails.
     */
    public static void loadImage(RequestManager loader, ImageView view, String url, int placeholder) {
        loader.load(url).placeholder(placeholder).error(placeholder).dontAnimate().into(view);
    }

    /**
     * Sends referer as the Referer header, for hosts that refuse images without it.
     */
    public static void loadImage(RequestManager loader, ImageView view, String url, String referer) {
        if (StringUtils.isEmpty(url)) {
            loader.load(url).dontAnimate().into(view);
            return;
        }
        GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder().addHeader("Referer", referer).build());
        loader.load(glideUrl).dontAnimate().into(view);
    }

    /**
     * isCenterCrop crops the image to fill the view; otherwise the view's scale type applies.
     */
    public static void loadImage(RequestManager loader, ImageView view, String url, int placeholder,
                                 int error, boolean isCenterCrop) {
        if (isCenterCrop) {
            loader.load(url).placeholder(placeholder).error(error).centerCrop().dontAnimate().into(view);
        } else {
            loader.load(url).placeholder(placeholder).error(error).dontAnimate().into(view);
        }
    }
}
