/*
 * Declares Retrofit endpoints for a student's internship attendance setting. Each POSTs its
 * arguments as URL query parameters and emits an HttpResult through an RxJava Observable.
 * queryAttendSetting looks the setting up by student name, student id and class id, and
 * updateAtdSetting sends whatever keys the caller puts in its map.
 */
package com.torvivan.st.api.setting;

import com.torvivan.st.api.attendance.jsonresult.AttendRecord;
import com.torvivan.st.base.net.HttpResult;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface SettingApiService {

    /**
     * 查询学生实习的考勤设置
     */
    @POST("app/attend/getStudentInternship")
    Observable<HttpResult<AttendRecord.AtdStudentInternshipBean>>
    queryAttendSetting(@Query("stuName") String stuName, @Query("stuId") Long stuId, @Query("classId") Long classId);


    /**
     * 保存学生实习的详细信息
     */
    @POST("app/attend/updateStudentInternship")
    Observable<HttpResult> updateAtdSetting(@QueryMap Map<String, Object> map);
}
