/*
 * Response body of isHistorySosHasEnd: an end flag plus a record carrying an SOS request's times,
 * position, address, remark and ids.
 */
package com.torvivan.st.api.sos.jsonresult;

public class SosSate {

    public RecordBean record;
    public Boolean end;

    public static class RecordBean {

        public Long create_time;
        public Long end_time;
        public Long kind;
        public Double lon;
        public String addr;
        public Double lat;
        public String remark;
        public Long id;
        public String stu_name;
        public Long stu_id;
        public Long class_id;
    }


}
