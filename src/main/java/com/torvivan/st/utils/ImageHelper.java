/*
 * Thin wrappers over Glide that load images into an ImageView, plus helpers to measure and clear
 * the disk cache. getCacheSize walks the GlideConfig cache folder under the external cache
 * directory and sums the file lengths.
 */
package com.torvivan.st.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvivan.st.base.config.GlideConfig;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Glide加载图片，磁盘缓存在GlideConfig配置的目录中
 */
public class ImageHelper {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载网络地址、uri或本地路径，加载中和失败时显示resId
     */
    public static void LoadImageFromUriByRes(Context context, String uri, ImageView imageView, int resId) {
        // placeholder shows while the image loads and error shows on failure; the same resource is
        // used for both.
        Glide.with(context).load(uri).placeholder(resId).error(resId).into(imageView);
    }

    /**
     * 磁盘缓存的字节数，缓存目录不存在时抛出FileNotFoundException
     */
    public static long getCacheSize(Context context) throws FileNotFoundException {
        File dir = new File(context.getExternalCacheDir(), GlideConfig.IMAGE_CACHE_DIR);
        if (!dir.exists()) {
            throw new FileNotFoundException(dir.getAbsolutePath());
        }
        return getSize(dir);
    }

    /**
     * Recursive: a file counts its own length and a directory sums its children; a directory whose
     * listFiles returns null counts as 0.
     */
    private static long getSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * 清除磁盘缓存，需在子线程调用
     */
    public static void clearCache(Context context) {
        // clearDiskCache does disk I/O and Glide rejects calls to it from the main thread, which
        // is why it must be called on a background thread.
        Glide.get(context).clearDiskCache();
    }
}
