/*
 * Resolves colors and strings through the application context from AppConstants, so callers need
 * no Context, but the application must be available before any call.
 */
package com.torvivan.st.utils;

import android.support.v4.content.ContextCompat;

import com.torvivan.st.base.config.AppConstants;

/**
 * 通过Application读取资源
 */
public class ResourceUtils {

    public static int getColor(int resId) {
        return ContextCompat.getColor(AppConstants.getApplication(), resId);
    }

    public static String getString(int resId) {
        return AppConstants.getApplication().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        // formatArgs fill the string's format placeholders the same way String.format does.
        return AppConstants.getApplication().getString(resId, formatArgs);
    }
}
