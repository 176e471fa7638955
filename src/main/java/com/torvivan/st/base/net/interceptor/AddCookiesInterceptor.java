/*
 * Adds stored cookies to every outgoing OkHttp request. It reads a string set from the app's
 * default shared preferences under PREF_COOKIES and attaches each entry as its own Cookie header
 * before passing the request on.
 */
package com.torvivan.st.base.net.interceptor;

import android.preference.PreferenceManager;

import com.torvivan.st.base.config.AppConstants;
import com.torvivan.st.utils.Logger;

import java.io.IOException;
import java.util.HashSet;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddCookiesInterceptor implements Interceptor {

    public AddCookiesInterceptor() {
    }

    public static final String PREF_COOKIES = "cookies_x";

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request.Builder builder = chain.request().newBuilder();

        // An empty set is the default when nothing is stored, so the request then goes on
        // unchanged.
        HashSet<String> preferences = (HashSet) PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication())
                .getStringSet(PREF_COOKIES, new HashSet<String>());

        for (String cookie : preferences) {
            builder.addHeader("Cookie", cookie);
            Logger.v("OkHttp", "Adding Header: Cookie");
        }

        return chain.proceed(builder.build());
    }
}
