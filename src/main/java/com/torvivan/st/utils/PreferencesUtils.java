/*
 * String key-value store over a private SharedPreferences file chosen by name.
 */
package com.torvivan.st.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 以字符串保存在name对应的SharedPreferences中
 */
public class PreferencesUtils {

    private final SharedPreferences mPreferences;

    public PreferencesUtils(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 没有保存过时返回null
     */
    public String getValue(String key) {
        return mPreferences.getString(key, null);
    }

    public void putValue(String key, String value) {
        // apply writes to disk in the background while getValue sees the new value at once; a null
        // value removes the key.
        mPreferences.edit().putString(key, value).apply();
    }
}
