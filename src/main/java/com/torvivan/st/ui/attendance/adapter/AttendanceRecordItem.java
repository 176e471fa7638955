/*
 * Plain holder for one attendance entry, pairing a date string with a state string through getters
 * and setters; neither value is checked or converted.
 */
package com.torvivan.st.ui.attendance.adapter;

public class AttendanceRecordItem {
    private String attendDate;
    private String attendState;

    public String getAttendDate() {
        return attendDate;
    }

    public void setAttendDate(String attendDate) {
        this.attendDate = attendDate;
    }

    public String getAttendState() {
        return attendState;
    }

    public void setAttendState(String attendState) {
        this.attendState = attendState;
    }
}
