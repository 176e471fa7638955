/*
 * Retrofit declarations for student reports: paged listing, a filtered search, fetching and
 * deleting one report, submitting one, and uploading a picture. queryReport and querySearchReport
 * post to the same path. The search adds kind and createDate, and since Retrofit drops null @Query
 * values, passing null for both sends the same request as queryReport. Page number, page size and
 * student id are primitive longs, so they are always sent.
 */
package com.torvivan.st.api.report;

import com.torvivan.st.base.net.HttpPager;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.ui.report.add.PictureFileItem;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * deleteReport is the only GET, and the rest are POSTs. submitReport sends each map entry as a
 * form field, and Retrofit throws if a map value is null. submitPicture sends one multipart file
 * part, passes body, foreignId and versionName in the URL query, and decodes the reply into
 * PictureFileItem.
 */
public interface ReportApiService {
    /**
     * 查询学生周记
     */
    @POST("app/report/queryReport")
    Observable<HttpResult<HttpPager<Report>>> querySearchReport(@Query("currentpage") long currentPage,
                                                                @Query("pageSize") long pageSize,
                                                                @Query("stuId") long stuId,
                                                                @Query("kind") Integer kind,
                                                                @Query("createDate") String startDate);
    /**
     * 查询学生周记
     */
    @POST("app/report/queryReport")
    Observable<HttpResult<HttpPager<Report>>> queryReport(@Query("currentpage") long currentPage,
                                                  @Query("pageSize") long pageSize,
                                                  @Query("stuId") long stuId);
    /**
     * 查询学生周记
     */
    @POST("app/report/getReport")
    Observable<HttpResult<Report>> getReport(@Query("id") long id);
    /**
     * 删除周记
     */
    @GET("app/report/delReport")
    Observable<HttpResult> deleteReport(@Query("id") Long id);

    /**
     * 提交周记
     */
    @FormUrlEncoded
    @POST("app/report/submitReport")
    Observable<HttpResult<Report>> submitReport(@FieldMap Map<String, Object> map);

    //提交图片
    @POST("picServerCtrl/uploadPicture")
    @Multipart
    Observable<HttpResult<PictureFileItem>> submitPicture(@Part MultipartBody.Part file,
                                                          @Query("body") Integer body,
                                                          @Query("foreignId") Long foreignId,
                                                          @Query("versionName") String versionName);
}
