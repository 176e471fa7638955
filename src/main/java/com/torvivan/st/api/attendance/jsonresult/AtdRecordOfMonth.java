/*
 * Gson target for one category of a student's monthly attendance: a count and the matching list of
 * day records.
 */
package com.torvivan.st.api.attendance.jsonresult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AtdRecordOfMonth {


    /**
     * normalCount : 4
     * normalList : []
     * earlyCount : 4
     * earlyList : []
     * lateCount : 4
     * lateList : []
     * lackCount : 4
     * lackList : []
     */
    @SerializedName(value = "normalCount", alternate = {"lateCount", "earlyCount", "lackCount"})
    public Integer recordCounts;
    /**
     * The alternate names let this one class read whichever of the normal, late, early or lack
     * keys a response carries. If a response holds several of them, Gson keeps the value it reads
     * last, so the count and the list can come from different categories.
     */
    @SerializedName(value = "normalList", alternate = {"lateList", "earlyList", "lackList"})
    public List<RecordList> recordLists;

    /**
     * One attendance day per entry. Sign-in and sign-out each have their own time, coordinates,
     * address and result type, and space_type is carried as well.
     */
    public class RecordList{
        public Long id;
        public String attend_date;
        public Long class_id;
        public Long stu_id;
        public String stu_name;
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
        public Integer space_type;
    }
}
