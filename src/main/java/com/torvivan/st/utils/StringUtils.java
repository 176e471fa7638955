/*
 * Null-tolerant string checks and conversions: emptiness and blankness, phone and email patterns,
 * number parsing with defaults, URL root extraction, and byte-size text delegated to FormatUtils.
 */
package com.torvivan.st.utils;

import android.net.Uri;

import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Matches eleven digits where the first is 1 and the second is 3 to 9, across the whole
     * string. For example, 13812345678 matches and 12812345678 does not.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * null或只有空白时为true
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 11位手机号
     */
    public static boolean isPhone(String str) {
        return str != null && PHONE.matcher(str).matches();
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    public static String object2String(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /**
     * Returns a boxed Integer. Null, text like "1.5", or digits beyond the int range all give
     * defaultValue.
     */
    public static Integer toInt(String str, int defaultValue) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static Long toLong(String str, long defaultValue) {
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 地址的协议和主机部分，例如"http://host:8080/a/b"得到"http://host:8080/"
     */
    public static String getHostName(String url) {
        Uri uri = Uri.parse(url);
        // Path, query and fragment are dropped. A missing scheme or host comes out as the text
        // "null" in its place, because the parts are concatenated as they are.
        return uri.getScheme() + "://" + uri.getAuthority() + "/";
    }

    /**
     * 字节数转为可读的大小
     */
    public static String getDataSize(long size) {
        return FormatUtils.formatMemorySize(size);
    }
}
