/*
 * One parameterless POST that fetches the app download address and QR code image path, wrapped in
 * HttpResult.
 */
package com.torvivan.st.api.info;

import com.torvivan.st.api.info.jsonresult.AppDownloadInfo;
import com.torvivan.st.base.net.HttpResult;

import retrofit2.http.POST;

import rx.Observable;

public interface AppInfoApiService {
    /**
     * 获取关于我页面，app二维码和下载地址
     */
    @POST("picServerCtrl/getDownloadQrcode")
    Observable<HttpResult<AppDownloadInfo>> getAppDownloadInfo();
}
