/*
 * String formatting helpers for dates, times and byte counts, padding numbers to two digits where
 * needed.
 */
package com.torvivan.st.utils;

import java.text.DecimalFormat;

public class FormatUtils {

    /**
     * 不足两位时前面补0，例如3得到"03"
     */
    public static String autoFill0(int number) {
        // Only values below 10 are padded; 123 stays "123".
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    /**
     * yyyy-MM-dd
     */
    public static String formatDate(int year, int month, int day) {
        // The month is used as given, so a caller holding a zero-based Calendar month must add 1
        // first.
        return year + "-" + autoFill0(month) + "-" + autoFill0(day);
    }

    /**
     * HH:mm:ss
     */
    public static String formatTime(int hour, int minute, int second) {
        // Example: formatTime(9, 5, 0) gives "09:05:00".
        return autoFill0(hour) + ":" + autoFill0(minute) + ":" + autoFill0(second);
    }

    /**
     * 字节数转为B、KB、MB、GB，最多两位小数，例如1572864得到"1.5MB"
     */
    public static String formatMemorySize(long size) {
        DecimalFormat format = new DecimalFormat("0.##");
        // The thresholds are powers of 1024, and the pattern "0.##" drops trailing zeros, so 1536
        // gives "1.5KB" and 2048 gives "2KB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
