/*
 * Retrofit converter factory that handles only String response types and returns the raw body text
 * unchanged. For any other type it returns null, so Retrofit tries the next registered factory.
 */
package com.torvivan.st.base.net.converter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 把响应体原样转为String，用于返回 Observable&lt;String&gt; 的接口
 */
public class StringConverter extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type != String.class) {
            return null;
        }
        return new Converter<ResponseBody, String>() {
            @Override
            public String convert(ResponseBody value) throws IOException {
                try {
                    return value.string();
                } finally {
                    // Closing in finally releases the body even when reading it throws.
                    value.close();
                }
            }
        };
    }
}
