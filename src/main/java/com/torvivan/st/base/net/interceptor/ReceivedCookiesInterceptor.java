/*
 * Runs the request, then merges every Set-Cookie header of the response into the cookie set kept
 * in the default shared preferences under AddCookiesInterceptor's key. Attributes after the first
 * semicolon are dropped, and a new cookie replaces any stored cookie with the same name, so the
 * set keeps one value per name.
 */
package com.torvivan.st.base.net.interceptor;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torvivan.st.base.config.AppConstants;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 保存响应中的Set-Cookie，供AddCookiesInterceptor和WebView使用。
 * 只存 name=value，同名cookie被新值替换。
 */
public class ReceivedCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> setCookies = response.headers("Set-Cookie");
        if (!setCookies.isEmpty()) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication());
            // The stored set is copied because a set returned by getStringSet must not be modified
            // in place.
            Set<String> cookies = new HashSet<>(preferences.getStringSet(AddCookiesInterceptor.PREF_COOKIES, new HashSet<String>()));
            for (String header : setCookies) {
                // For example, "sid=abc; Path=/; HttpOnly" becomes "sid=abc", with the name "sid".
                String cookie = header.split(";", 2)[0].trim();
                String name = cookie.split("=", 2)[0];
                // The loop iterates over a copy, so old entries can be removed from cookies while
                // looping.
                for (String old : new HashSet<>(cookies)) {
                    if (old.split("=", 2)[0].equals(name)) {
                        cookies.remove(old);
                    }
                }
                cookies.add(cookie);
            }
            // apply writes in the background, so the response returns without waiting for the
            // disk.
            preferences.edit().putStringSet(AddCookiesInterceptor.PREF_COOKIES, cookies).apply();
        }
        return response;
    }
}
