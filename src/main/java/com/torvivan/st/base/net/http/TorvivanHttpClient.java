/*
 * Builds one Retrofit instance over a shared OkHttp builder and runs Rx request Observables on the
 * io scheduler, delivering results on the Android main thread. The constructor calls the
 * overridable converter hooks before building, so subclasses can swap the converter. execute wraps
 * an HttpCallBack in a Subscriber, and every subscription goes through AutoLoginPerform, so a
 * login-validation failure triggers a re-login and a replay of the request. The OkHttp builder is
 * static and shared by all instances.
 */
package com.torvivan.st.base.net.http;

import com.torvivan.st.base.net.interceptor.AddCookiesInterceptor;
import com.torvivan.st.base.net.interceptor.TorvivanHttpInterceptor;
import com.torvivan.st.base.net.interceptor.ReceivedCookiesInterceptor;
import com.torvivan.st.utils.AppPathUtils;
import com.torvivan.st.utils.Logger;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TorvivanHttpClient {

    /**
     * Overridable methods run here, so subclass overrides execute before the subclass's own fields
     * are initialised.
     */
    public TorvivanHttpClient(String baseUrl) {
        mRetrofitBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getOkHttpClientBuilder().build());


        // The hooks must run before build(); later changes to the builder do not reach mRetrofit.
        setCustomConverter(mRetrofitBuilder);
        addCustomConverter(mRetrofitBuilder);
        mRetrofit = mRetrofitBuilder.build();
    }

    private static final String TAG = TorvivanHttpClient.class.getSimpleName();
    //公共超时时间
    private static final int DEFAULT_TIMEOUT = 20;
    //设置缓存大小
    private static final int MAX_CACHE_SIZE = 10 * 1024 * 1024;
    //设置静态的okHttpBuilder
    private static OkHttpClient.Builder mOkHttpClientBuilder;
    //设置Retorfit对象
    private Retrofit mRetrofit;
    private Retrofit.Builder mRetrofitBuilder;

    private static volatile TorvivanHttpClient sInstance;

    public void setCustomConverter(Retrofit.Builder builder) {
        builder.addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
    }

    public void addCustomConverter(Retrofit.Builder builder) {

    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    public void setRetrofit(Retrofit retrofit) {
        mRetrofit = retrofit;
    }

    /**
     * 生成OkHttpBuilder
     *
     * @return 返回Builder
     */
    public OkHttpClient.Builder getOkHttpClientBuilder() {
        // The builder is created once and reused, but each call adds a new Cache and three more
        // interceptors to it, so each client constructed appends another set.
        if (mOkHttpClientBuilder == null) {
            mOkHttpClientBuilder = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        }
        /*设置Cache*/
        File httpCacheFileDir = new File(AppPathUtils.getInstance().getHttpCacheDir());
        /*设置okHttpCache*/
        Cache cache = new Cache(httpCacheFileDir, MAX_CACHE_SIZE);

        // The cache limit is 10 * 1024 * 1024 = 10,485,760 bytes, stored in the app's http cache
        // directory.
        mOkHttpClientBuilder.cache(cache);

        TorvivanHttpInterceptor torvivanHttpInterceptor = new TorvivanHttpInterceptor();
        /*设置拦截器*/
        mOkHttpClientBuilder.addInterceptor(torvivanHttpInterceptor);

        // Interceptors run in the order added: TorvivanHttpInterceptor, then adding cookies, then
        // receiving cookies.
        mOkHttpClientBuilder.addInterceptor(new AddCookiesInterceptor());
        mOkHttpClientBuilder.addInterceptor(new ReceivedCookiesInterceptor());
        return mOkHttpClientBuilder;
    }


    /**
     * 创建apiService类
     *
     * @param apiService instant of servide
     * @param <T>        the type of service
     * @return the definte interface
     */
    public <T> T createApiService(Class<T> apiService) {
        // Reads mRetrofit at call time, so a Retrofit given to setRetrofit applies to services
        // created afterwards.
        return mRetrofit.create(apiService);
    }

    /**
     * 执行Http请求
     *
     * @param requestService 请求服务
     * @param callBack       回调
     * @param <T>            template
     * @return Subscription
     */
    public <T> Subscription execute(final Observable<T> requestService,
                                    final HttpCallBack<T> callBack) {
        // Adapts the callback: each onNext item goes to onSucceed, and the error path logs a
        // banner under the request's class name before onFailed.
        Subscriber<T> subscriber = new Subscriber<T>() {
            @Override
            public void onStart() {
                callBack.onStart();
            }

            @Override
            public void onCompleted() {
                callBack.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                String msg = "\n\t\t\t\t***************\n\t\t\t\t* 请求数据失败 *\n\t\t\t\t***************\n";
                Logger.e(requestService.getClass().getSimpleName(), msg + e.getMessage());
                callBack.onFailed(e);
            }

            @Override
            public void onNext(T t) {
                callBack.onSucceed(t);
            }
        };
        return execute(requestService, subscriber);
    }

    public <T> Subscription execute(Observable<T> requestService, Subscriber<T> callback) {
        return toSubscribe(requestService, callback);
    }

    /**
     * 模板
     *
     * @param o          实例化的Observable对象
     * @param s          初始化的Subcriber对象
     * @param <T>        模板
     * @return 返回实例化的Subscription对象
     */
    private <T> Subscription toSubscribe(Observable<T> o, Subscriber<T> s) {
        // subscribeOn comes first so the request runs on io, and AutoLoginPerform gets o itself so
        // that the same request is resubscribed after re-login. Subscriber.onStart fires on the
        // thread calling execute; the other callbacks arrive on the main thread.
        return o.subscribeOn(Schedulers.io())
                .onErrorResumeNext(new AutoLoginPerform(o))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

}
