package com.torvivan.st.base.net.cookie.cache;

import java.util.Collection;

import okhttp3.Cookie;

/**
 * 用来保存cookie的缓存类
 */
public interface CookieCache extends Iterable<Cookie> {

    /**
     * 添加新的cookies
     *
     * @param cookies 响应到的cookies或者永久数据cookies
     */
    void addAll(Collection<Cookie> cookies);

    /**
     * 清除所有的cookies
     */
    void clear();

}
