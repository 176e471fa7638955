/*
 * Wraps each response so its body reports read progress through a DownloadProgressListener. Before
 * wrapping, the Content-Type header is passed to the listener's getHeader, and the same listener
 * is then given to DownloadProgressResponseBody.
 */
package com.torvivan.st.base.net.downloader;

import com.torvivan.st.utils.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 下载进度的interceptor
 */

public class DownloadProgressInterceptor implements Interceptor {
    private DownloadProgressListener listener;

    public DownloadProgressInterceptor(DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        chain.request();
        Response originalResponse = chain.proceed(chain.request());

        // 把Content-Type交给监听器，并用带进度的响应体包装原响应
        Logger.e("downloadprogressintercetor: ", originalResponse.headers().get("Content-Type"));
        String headers = originalResponse.headers().get("Content-Type");
        // OkHttp returns null for an absent header, so getHeader can receive null.
        listener.getHeader(headers);
        return originalResponse.newBuilder().body(
                new DownloadProgressResponseBody(originalResponse.body(), listener)
        ).build();
    }
}
