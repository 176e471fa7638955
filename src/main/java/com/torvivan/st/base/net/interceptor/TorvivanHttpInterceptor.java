/*
 * Tags each request with requestType=app, then reads the whole response body as text to check its
 * JSON code. An HTTP 404 or a body code of 300 is turned into a LoginValidateException. Because
 * the body can be read only once, the response is rebuilt from the buffered text and the original
 * content type, so later readers still get the body.
 */
package com.torvivan.st.base.net.interceptor;

import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.base.net.exception.LoginValidateException;
import com.torvivan.st.utils.Logger;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 功    能：自定义网络请求拦截器
 */
public class TorvivanHttpInterceptor implements Interceptor {

    /**
     * 处理拦截
     */
    @Override
    public Response intercept(Chain chain) throws IOException {

        // 追加app请求标识
        Request request = chain.request();
        HttpUrl url = request.url().newBuilder().addQueryParameter("requestType", "app").build();
        request = request.newBuilder().url(url).build();

        // 拦截返回结果
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        String result = response.body().string();
        
      //解析出错时的状态码
        Integer code = -1;

        //  解释状态码
        try {
            // Stays -1 when the body is not parseable JSON or is empty, since any exception in the
            // parse, including reading code from a null result, is caught and only logged.
            Gson gson = new Gson();
            HttpResult responseResult = gson.fromJson(result, HttpResult.class);
            code = responseResult.code;
        } catch (Exception e) {
            Logger.e("网络请求", e.getMessage(), e);
        }

        //统一处理登录验证
        if (response.code() == 404) {
            //登录验证
            throw  new LoginValidateException();
        }else if (code == 300) {
            //登录验证
            throw  new LoginValidateException();
        }

        return response.newBuilder()
                .body(ResponseBody.create(responseBody.contentType(), result.getBytes()))
                .build();
    }


}
