/*
 * String constants that name the clock-in and clock-out attendance types.
 */
package com.torvivan.st.data.entity;

public interface AttendType {


    /**
     * attendType 上班
     */

    public static final String onAttend = "上班";

    /**
     * attendType 下班
     */
    public static final String offAttend = "下班";

}
