/*
 * Chooses a display format for a timestamp by comparing its calendar day with the server-adjusted
 * current time. getDayType sorts the time into a class, and the two public methods map each class
 * to a full or a short pattern.
 */
package com.torvivan.st.utils;

import java.util.Calendar;

/**
 * 便于阅读的时间：今天只显示时间，昨天显示"昨天"，今年省略年份
 */
public class TimeViewUtil {

    /**
     * Day classes returned by getDayType. Only the fact that they differ from each other matters.
     */
    private static final int TODAY = 0;
    private static final int YESTERDAY = 1;
    private static final int THIS_YEAR = 2;
    private static final int OTHER_YEAR = 3;

    /**
     * 例如"09:30"、"昨天 09:30"、"03-15 09:30"、"2016-12-31 09:30"
     */
    public static String getUserCanViewTime(long millis) {
        switch (getDayType(millis)) {
            case TODAY:
                return TimeUtil.getStringForMillis(millis, "HH:mm");
            case YESTERDAY:
                return "昨天 " + TimeUtil.getStringForMillis(millis, "HH:mm");
            case THIS_YEAR:
                return TimeUtil.getStringForMillis(millis, "MM-dd HH:mm");
            default:
                return TimeUtil.getStringForMillis(millis, "yyyy-MM-dd HH:mm");
        }
    }

    /**
     * 例如"09:30"、"昨天"、"03-15"、"2016-12-31"
     */
    public static String getSimpleUserCanViewTime(long millis) {
        switch (getDayType(millis)) {
            case TODAY:
                return TimeUtil.getStringForMillis(millis, "HH:mm");
            case YESTERDAY:
                return "昨天";
            case THIS_YEAR:
                return TimeUtil.getStringForMillis(millis, "MM-dd");
            default:
                return TimeUtil.getStringForMillis(millis, "yyyy-MM-dd");
        }
    }

    private static int getDayType(long millis) {
        Calendar now = Calendar.getInstance();
        // "Now" is server time from TimeUtil, so a wrong timeToServer can shift the "today" and
        // "yesterday" boundaries.
        now.setTimeInMillis(TimeUtil.getCurrentTimeInMillis());
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        // A different year is checked first. So 31 December seen on 1 January shows the full date
        // with the year, not "yesterday".
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return OTHER_YEAR;
        }
        // Takes the day-of-year difference within one year: 0 means today and 1 means yesterday.
        // Any other value, including negative values for future times, falls through to THIS_YEAR.
        int days = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return TODAY;
        } else if (days == 1) {
            return YESTERDAY;
        }
        return THIS_YEAR;
    }
}
