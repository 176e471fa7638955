package com.torvivan.st.base.net.cookie.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * cookie持久化接口
 */

public interface CookiePersistor {

    /**
     * 加载所有保存的cookies
     *
     * @return 所有load的cookies
     */
    List<Cookie> loadAll();

    /**
     * 保存所有的cookies
     */
    void saveAll(Collection<Cookie> cookies);

    /**
     * 删除指定的cookies
     */
    void removeAll(Collection<Cookie> cookies);

    /**
     * 清除所有cookies
     */
    void clear();

}
