/*
 * Parses a decimal long and falls back to the given default for null, empty or non-numeric text.
 */
package com.torvivan.st.utils;

public class StringUtil {

    /**
     * 转为long，不是数字时返回defaultValue
     */
    public static long getLong(String str, long defaultValue) {
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
