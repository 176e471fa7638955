package com.torvivan.st.base.net.cookie;

import okhttp3.CookieJar;

/**
 * 可以清除cookie的CookieJar：
 * 可以清除所有的cookie，也可以只清除session cookie。
 */

public interface ClearableCookieJar extends CookieJar {

    /**
     * 清除所有的Cookie，包括Session和Persistent cookies.
     */
    void clear();

    /**
     * 清除所有的session cookies.
     */
    void clearSession();

}
