package com.torvivan.st.base.config;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

import java.io.File;

/**
 * <p>使用Glide默认图片缓存，如果默认缓存不满足需要，替换默认缓存
 * 必须在AndroidManifest中注册此配置。</p>
 */
public class GlideConfig implements GlideModule {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of memory cache; the disk limit below works the same way
     * at 100 MB.
     */
    private static final int MAX_MEMORY_SIZE = 10 * 1024 * 1024;
    private static final int MAX_CACHE_SIZE = 100 * 1024 * 1024;
    private static final DecodeFormat decodeFormat = DecodeFormat.PREFER_ARGB_8888;
    /**
     * Built when this class initialises, which loads TorvivanConfig first. A null APP_FOLDER gives
     * "null/IMAGE_CACHE".
     */
    public static final String IMAGE_CACHE_DIR =
            TorvivanConfig.APP_FOLDER + File.separator + "IMAGE_CACHE";


    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // change the decode format
        builder.setDecodeFormat(decodeFormat);
        // set memory cache size
        builder.setMemoryCache(new LruResourceCache(MAX_MEMORY_SIZE));
        // set disk cache dir and size
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, IMAGE_CACHE_DIR, MAX_CACHE_SIZE));
    }

    /**
     * Nothing is registered, so Glide's default components stay in use.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
