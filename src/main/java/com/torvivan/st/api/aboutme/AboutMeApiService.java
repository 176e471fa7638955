/*
 * Declares one Retrofit endpoint that posts a user's problem report as a URL-encoded form. The
 * response is decoded into the untyped HttpResult wrapper and delivered through an RxJava
 * Observable.
 */
package com.torvivan.st.api.aboutme;

import com.torvivan.st.base.net.HttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Each argument becomes a form field under its annotation name. The request is sent only when the
 * returned Observable is subscribed.
 */
public interface AboutMeApiService {
    //提交问题
    @FormUrlEncoded
    @POST("app/stProblem/addProblem")
    Observable<HttpResult> submitQuestion(@Field("email") String email,
                                          @Field("mobile") String mobile,
                                          @Field("name") String name,
                                          @Field("picIds") String picIds,
                                          @Field("problem") String problem);
}
