/*
 * Declares Retrofit calls for app updates. getServerVer asks for version info by app name and
 * current version code, while downloadPatch and downloadApk fetch a file from a full URL and send
 * the old APK's MD5 as a header.
 */
package com.torvivan.st.api.update;

import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.data.entity.UpdateAppInfoVo;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface DownloadApiService {

    /**
     * 获取服务器上的APP版本信息
     */
    @GET("appVersionJsonCtrl/getVersion")
    Observable<HttpResult<UpdateAppInfoVo>> getServerVer(@Query("appName") String appName, @Query("currentCode") String currentCode);

    @Streaming
    @GET
    @Headers("Content-Type:application/vnd.android.package-archive,android-patch")
    Observable<ResponseBody> downloadPatch(@Header("oldApkMd5") String oldApkMd5, @Url String url);

    /**
     * Same streaming download as downloadPatch, but as a POST and without the fixed Content-Type
     * header.
     */
    @Streaming
    @POST
    Observable<ResponseBody> downloadApk(@Header("oldApkMd5") String oldApkMd5, @Url String url);

}
