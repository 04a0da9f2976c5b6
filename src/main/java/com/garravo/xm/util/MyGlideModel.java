/*
 * Configures Glide to keep its disk cache in the app's internal cache directory with a larger size
 * limit, and leaves its components at their defaults.
 */
package com.garravo.xm.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class MyGlideModel implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //设置内部磁盘缓存大小100M
        int cacheSize100MegaBytes = 104857600;
        // 104857600 bytes is 100 × 1024 × 1024, that is 100 MiB.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, cacheSize100MegaBytes));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
