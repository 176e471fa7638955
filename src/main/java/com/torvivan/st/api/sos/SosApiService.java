/*
 * Declares the Retrofit endpoints behind the SOS feature. Each is a POST whose arguments travel as
 * URL query parameters, and whose reply arrives as an HttpResult through an RxJava Observable.
 * Emergency contacts are listed by student id, added for a student, and renamed or deleted by
 * contact id. An SOS run starts with startSos, which emits a Long; endSos and addPathWay each take
 * a Long sent as recordId. isHistorySosHasEnd reports through SosSate whether the student's
 * earlier SOS has ended.
 */
package com.torvivan.st.api.sos;

import com.torvivan.st.api.sos.jsonresult.SosSate;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.ui.setting.soscontacts.adapter.SosInsertItem;
import com.torvivan.st.ui.setting.soscontacts.adapter.SosSearchItem;
import com.torvivan.st.ui.setting.soscontacts.adapter.SosUpdateItem;

import java.util.List;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface SosApiService {

    /**
     * 获取所有的联系人列表
     */
    @POST("app/sos/getAllSosContactsByStuId")
    Observable<HttpResult<List<SosSearchItem>>> searchSos(@Query("stuId") Long stuId);

    /**
     * 更新联系人
     *
     * @param id                  联系人id
     */
    @POST("app/sos/updateSosContacts")
    Observable<HttpResult<SosUpdateItem>> updateSos(@Query("id") Integer id, @Query("contactsPeopleName") String contactsPeopleName, @Query("contactsPeopleMobile") String contactsPeopleMobile);

    /**
     * 添加联系人
     */
    @POST("app/sos/saveSosContacts")
    Observable<HttpResult<SosInsertItem>> insertSos(@Query("stuId") Long stuId, @Query("contactsPeopleName") String contactsPeopleName, @Query("contactsPeopleMobile") String contactsPeopleMobile);

    /**
     * 删除联系人
     */
    @POST("app/sos/delSosContacts")
    Observable<HttpResult> deleteSos(@Query("id") Integer id);

    /**
     * 开始紧急请求
     */
    @POST("app/sos/callSos")
    Observable<HttpResult<Long>> startSos(@QueryMap Map<String, Object> maps);


    /**
     * 判断上次的sos请求是否已经结束
     */
    @POST("app/sos/queryIsEnd")
    Observable<HttpResult<SosSate>> isHistorySosHasEnd(@Query("stuId") Long stuId);

    /**
     * 结束sos请求
     *
     * @param id  sos的请求id   这是必须传入的字段
     */
    @POST("app/sos/endSos")
    Observable<HttpResult> endSos(@Query("recordId") Long id);

    /**
     * 上报sos请求的位置点
     */
    @POST("app/sos/point")
    Observable<HttpResult> addPathWay(@Query("recordId") Long id, @Query("lat") Double lat, @Query("lon") Double lon, @Query("addr") String addr);

}
