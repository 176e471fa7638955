/*
 * Client whose Retrofit converts bodies with StringConverter instead of Gson; the override works
 * because the base constructor calls setCustomConverter before building.
 */
package com.torvivan.st.base.net.http;

import com.torvivan.st.base.net.converter.StringConverter;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class TorvivanStringHttpClient extends TorvivanHttpClient{

    public TorvivanStringHttpClient(String baseUrl){
        super(baseUrl);
    }

    @Override
    public void setCustomConverter(Retrofit.Builder builder) {
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(new StringConverter());
    }
}
