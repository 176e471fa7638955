/*
 * Lazily created singleton that holds the absolute paths of the app's log, crash, image cache,
 * download and HTTP cache directories. initAppDirPath creates these directories under one root and
 * fills the fields; until it runs, every getter returns null.
 */
package com.torvivan.st.utils;

import android.content.Context;

import java.io.File;

/**
 * 应用目录，在Application#onCreate()中调用initAppDirPath后使用
 */
public class AppPathUtils {

    private static AppPathUtils sInstance;
    private String mLogDir;
    private String mCrashLogDir;
    private String mAppImgCache;
    private String mAPKDownloadDir;
    private String mHttpCacheDir;

    public static AppPathUtils getInstance() {
        if (sInstance == null) {
            sInstance = new AppPathUtils();
        }
        return sInstance;
    }

    /**
     * 在应用的外部文件目录下创建各个目录，没有外部存储时用内部文件目录
     */
    public void initAppDirPath(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            // getExternalFilesDir returns null when shared storage is unavailable, so the internal
            // files directory is used instead.
            root = context.getFilesDir();
        }
        mLogDir = makeDir(root, "log");
        mCrashLogDir = makeDir(root, "crash");
        mAppImgCache = makeDir(root, "image");
        mAPKDownloadDir = makeDir(root, "download");
        mHttpCacheDir = makeDir(root, "http_cache");
    }

    private String makeDir(File root, String name) {
        File dir = new File(root, name);
        // The result of mkdirs is ignored, so the path is returned even when the directory could
        // not be created; an existing directory is left as it is.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public String getLogDir() {
        return mLogDir;
    }

    public String getCrashLogDir() {
        return mCrashLogDir;
    }

    public String getAppImgCache() {
        return mAppImgCache;
    }

    public String getAPKDownloadDir() {
        return mAPKDownloadDir;
    }

    public String getHttpCacheDir() {
        return mHttpCacheDir;
    }
}
