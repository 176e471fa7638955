/*
 * Receives the result of a database operation; failures are logged unless a subclass overrides
 * onFailed.
 */
package com.torvivan.st.data.db;

import com.torvivan.st.utils.Logger;

public abstract class DBCallback<T> {

    public abstract void onSucceed(T t);

    public void onFailed(Throwable e) {
        Logger.e("数据库操作失败", e.getMessage());
    }
}
