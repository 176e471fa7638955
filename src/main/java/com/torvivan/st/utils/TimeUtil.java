/*
 * Keeps a static offset between the device clock and the server clock, and formats, parses and
 * names weekdays for millisecond times using Locale.CHINA. TimeViewUtil reads its server-adjusted
 * "now" from here.
 */
package com.torvivan.st.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * 本地时间减去服务器时间的毫秒数，由获取考勤记录时的服务器时间算出
     */
    public static long timeToServer = 0;

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday, which Calendar numbers 1, maps to index
     * 0.
     */
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 当前的服务器时间
     */
    public static long getCurrentTimeInMillis() {
        return System.currentTimeMillis() - timeToServer;
    }

    /**
     * 按pattern格式化当前的服务器时间
     */
    public static String getCurrentTimeStr(String pattern) {
        return getStringForMillis(getCurrentTimeInMillis(), pattern);
    }

    public static String getStringForMillis(long millis, String pattern) {
        // A new SimpleDateFormat is built on each call because that class is not thread-safe.
        // Formatting uses the default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 按pattern解析时间字符串，无法解析时抛出NullPointerException
     */
    public static long getMillisFromStr(String str, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(str).getTime();
        } catch (ParseException e) {
            // Callers must catch NullPointerException, not ParseException, for text that cannot be
            // parsed.
            throw new NullPointerException("无法解析时间：" + str);
        }
    }

    /**
     * 星期几，例如"星期一"
     */
    public static String getWeekStr(long millis) {
        // Days are split using the default time zone, while the WEEKS labels fix the language.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
