/*
 * Gson target for a student's internship record: company details and coordinates, plus start and
 * end dates and daily duty times kept as strings such as "07:00:00".
 */
package com.torvivan.st.api.attendance.jsonresult;

public class AttendShip {

    /**
     * stu_id : 123
     * start_time : 2017-04-17
     * end_time : 2017-04-18
     * on_duty_time : 07:00:00
     * off_duty_time : 16:00:00
     * class_id : 12
     */


    public Integer class_id;
    /**
     * stu_id and class_id are Integer here, so a value beyond the int range makes Gson fail to
     * parse the response.
     */
    public Integer stu_id;
    public String stu_name;
    public String com_name;
    public String com_addr;
    public Double com_lat;
    public Double com_lon;
    public String com_linkman;
    public String com_contact;
    public String start_time;
    public String end_time;
    public String on_duty_time;
    public String off_duty_time;
}
