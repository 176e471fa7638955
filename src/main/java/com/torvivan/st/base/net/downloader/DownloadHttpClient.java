/*
 * Builds a Retrofit download service whose OkHttp client wraps every response with progress
 * reporting, and runs downloads as RxJava streams. The HTTP call and the onSave action run on an
 * io thread, so the body is written out before the result is handed to the main thread, where the
 * subscriber receives completion or the error.
 */
package com.torvivan.st.base.net.downloader;

import com.torvivan.st.api.update.DownloadApiService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 下载apk/增量包的客户端，响应体经DownloadProgressInterceptor包装后回调下载进度
 */
public class DownloadHttpClient {

    /**
     * The value is in seconds and sets only the connect timeout; reads keep OkHttp's default
     * timeout.
     */
    private static final int DEFAULT_TIMEOUT = 20;

    private DownloadApiService mApiService;

    public DownloadHttpClient(String baseUrl, DownloadProgressListener listener) {
        // The progress interceptor wraps each response body, so the listener is called as onSave
        // reads the body.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new DownloadProgressInterceptor(listener))
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        // RxJavaCallAdapterFactory lets the DownloadApiService methods return Observables, which
        // downloadPatch then subscribes to.
        mApiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(DownloadApiService.class);
    }

    /**
     * 下载url指向的文件（服务器按oldApkMd5决定返回增量包还是整包）。
     * onSave在io线程处理响应体（写文件），subscriber在主线程收到结束或错误。
     */
    public void downloadPatch(String url, String oldApkMd5, Subscriber subscriber, Action1<ResponseBody> onSave) {
        // DownloadApiService.downloadPatch的@Headers不是合法的Content-Type，Retrofit会拒绝，因此用同一地址的downloadApk
        mApiService.downloadApk(oldApkMd5, url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnNext(onSave)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
