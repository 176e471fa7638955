/*
 * Gson target for the status query made when the sign-in page opens. It holds the attendance row
 * for the queried date, the student's internship settings, a scope value and a server value named
 * now.
 */
package com.torvivan.st.api.attendance.jsonresult;

public class AttendRecord {

    /**
     * scope : 150
     * atdRecord : {"id":10001,"attend_date":"2017-05-01 00:00:00.0","class_id":1,"stu_id":10001,"stu_name":"学生1","on_result_type":1,"on_atd_time":"2017-05-01 08:02:00.0","on_lat":null,"on_lon":null,"on_addr":"公司","off_result_type":1,"off_atd_time":"2017-05-01 08:02:00.0","off_lat":null,"off_lon":null,"off_addr":""}
     * atdStudentInternship : {"stu_id":65161,"class_id":null,"stu_name":"","com_name":"","com_addr":"","com_lat":null,"com_lon":null,"com_linkman":"","com_contact":"","start_time":"","end_time":"","on_duty_time":"","off_duty_time":"","monday":1,"tuesday":1,"wednesday":1,"thursday":0,"friday":0,"saturday":1,"sunday":1}
     */

    public Long scope;
    /**
     * now is absent from the sample above. Gson leaves it null when the response omits it, so
     * unboxing it without a null check throws NullPointerException.
     */
    public Long now;
    /**
     * Stays null when the response has no atdRecord key, so check it before reading its fields.
     */
    public AtdRecordBean atdRecord;
    public AtdStudentInternshipBean atdStudentInternship;

    /**
     * Same fields as AtdRecordOfMonth.RecordList except space_type.
     */
    public static class AtdRecordBean {
        /**
         * id : 10001
         * attend_date : 2017-05-01 00:00:00.0
         * class_id : 1
         * stu_id : 10001
         * stu_name : 学生1
         * on_result_type : 1
         * on_atd_time : 2017-05-01 08:02:00.0
         * on_lat : null
         * on_lon : null
         * on_addr : 公司
         * off_result_type : 1
         * off_atd_time : 2017-05-01 08:02:00.0
         * off_lat : null
         * off_lon : null
         * off_addr :
         */

        public Long id;
        /**
         * Kept as the server's text, for example "2017-05-01 00:00:00.0"; nothing here parses it
         * into a date.
         */
        public String attend_date;
        public Long class_id;
        public Long stu_id;
        public String stu_name;
        public Integer on_result_type;
        public String on_atd_time;
        /**
         * The coordinates are boxed Doubles, so a JSON null, as in the sample, stays null rather
         * than becoming 0.0.
         */
        public Double on_lat;
        public Double on_lon;
        public String on_addr;
        public Integer off_result_type;
        public String off_atd_time;
        public Double off_lat;
        public Double off_lon;
        public String off_addr;
    }

    /**
     * Internship settings: company name, address, coordinates and contact, start and end dates,
     * duty times as plain strings, and one Integer per weekday.
     */
    public static class AtdStudentInternshipBean {
        /**
         * stu_id : 65161
         * class_id : null
         * stu_name :
         * com_name :
         * com_addr :
         * com_lat : null
         * com_lon : null
         * com_linkman :
         * com_contact :
         * start_time :
         * end_time :
         * on_duty_time :
         * off_duty_time :
         * monday : 1
         * tuesday : 1
         * wednesday : 1
         * thursday : 0
         * friday : 0
         * saturday : 1
         * sunday : 1
         */

        public Long stu_id;
        /**
         * class_id is null in the sample, which the boxed Long allows.
         */
        public Long class_id;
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
        /**
         * The weekday values are boxed, so a missing day stays null rather than 0. Compare them
         * with equals, or unbox only after a null check.
         */
        public Integer monday;
        public Integer tuesday;
        public Integer wednesday;
        public Integer thursday;
        public Integer friday;
        public Integer saturday;
        public Integer sunday;
    }
}
