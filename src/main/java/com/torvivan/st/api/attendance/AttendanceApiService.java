/*
 * Retrofit declarations for attendance: sign-in, a student's monthly record counts, two class
 * rankings, and the status check made before signing. Every call is a POST whose parameters travel
 * in the URL query rather than in a body. The three ranking and record calls return the raw
 * response text as a String, leaving parsing to the caller. Sign-in and the status query are
 * decoded into HttpResult wrappers.
 */
package com.torvivan.st.api.attendance;

import com.torvivan.st.api.attendance.jsonresult.AttendRecord;
import com.torvivan.st.api.attendance.jsonresult.AttendSign;
import com.torvivan.st.base.net.HttpResult;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * In signAttend, each map entry is appended as a query parameter, so the caller decides which
 * fields are sent, and a null value inside the map makes Retrofit throw. In the other methods, a
 * null Long or String argument makes Retrofit leave that parameter out of the URL.
 */
public interface AttendanceApiService {

    /**
     * 考勤签到
     */
    @POST("app/attend/record")
    Observable<HttpResult<AttendSign>> signAttend(@QueryMap() Map<String, Object> map);

    /**
     * 勤奋排行
     * @param classId   班级Id
     * @param statDate  统计日期
     */
    @POST("app/attend/getHardworkRank")
    Observable<String> getAttendDiligent(@Query("classId") Long classId,
                                             @Query("statDate") String statDate);

    /**
     * 早退 迟到 缺勤  学生考勤记录查询
     */
    @POST("app/attend/countRecord")
    Observable<String> getMonthRecord(@Query("stuId") Long stuId,
                                             @Query("date") String date);

    /**
     * 图表 考勤统计
     * @param classId   班级id
     * @param statDate     统计时间
     */
    @POST("app/attend/getLateRank")
    Observable<String> getBillLazy(@Query("classId") Long classId,
                                           @Query("statDate") String statDate);
    /**
     * 每次进入签到页面 先查询  是否签到  和最新的 地理位置
     */
    @POST("app/attend/getRecord")
    Observable<HttpResult<AttendRecord>> queryAttendRecord(@Query("stuName") String stuName,
                                                           @Query("classId") Long classId,
                                                           @Query("stuId") Long stuId,
                                                           @Query("attendDate") String attendDate);
}
