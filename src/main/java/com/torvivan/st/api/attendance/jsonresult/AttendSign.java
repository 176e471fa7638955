package com.torvivan.st.api.attendance.jsonresult;

/**
 * Returned by signAttend. Times here are HH:mm strings, unlike the full timestamps in
 * AttendRecord, and the sample carries both null and -1 values.
 */
public class AttendSign {
    /**
     * id : null
     * attend_date : 2017-04-17 00:00:00.000
     * class_id : 499083316
     * stu_id : -72
     * space_type : null
     * on_result_type : -1
     * on_atd_time : 02:00
     * on_lat : -1.0
     * on_lon : -1.0
     * on_addr : null
     * off_result_type : -1
     * off_atd_time : 02:01
     * off_lat : -1.0
     * off_lon : -1.0
     * off_addr : null
     */


    public Long id;
    public String attend_date;
    public Long class_id;
    public Long stu_id;
    public String stu_name;
    public Integer space_type;
    public Integer on_result_type;
    public String on_atd_time;
    public Double on_lat;
    public Double on_lon;
    public String on_addr;
    public Integer off_result_type;
    public String off_atd_time;
    public Double off_lat;
    public Double off_lon;
    public String off_addr;
}
