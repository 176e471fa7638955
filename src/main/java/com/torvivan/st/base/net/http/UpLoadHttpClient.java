/*
 * Upload client whose OkHttp setup matches the base client's, since its getOkHttpClientBuilder
 * override only delegates to the base method.
 */
package com.torvivan.st.base.net.http;

import com.torvivan.st.base.net.upload.UploadProgressListener;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class UpLoadHttpClient extends TorvivanHttpClient {

    /**
     * These fields hide the base class's fields of the same name; base methods keep using their
     * own.
     */
    private Retrofit.Builder mRetrofitBuilder;
    private static OkHttpClient.Builder mOkHttpClientBuilder;
    private UploadProgressListener mUploadProgressListener;


    public UpLoadHttpClient(String baseUrl, UploadProgressListener uploadProgressListener) {
        super(baseUrl);
    }


    @Override
    public OkHttpClient.Builder getOkHttpClientBuilder() {
        return super.getOkHttpClientBuilder();
    }
}
