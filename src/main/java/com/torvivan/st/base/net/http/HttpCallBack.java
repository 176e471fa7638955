/*
 * Base callback for requests run through TorvivanHttpClient.execute: onStart first, onSucceed for
 * each item, then onCompleted, or onFailed, which by default only logs.
 */
package com.torvivan.st.base.net.http;

import com.torvivan.st.utils.Logger;

public abstract class HttpCallBack<T> {
    private String TAG;

    public HttpCallBack() {
    }

    public HttpCallBack(String clsName) {
        TAG = clsName;
    }

    public void onStart() {

    }

    public void onFailed(Throwable e) {
        // Exceptions are logged with their stack trace attached; other throwables, such as Errors,
        // print it to stderr instead.
        if (e instanceof Exception) {
            Logger.e(TAG, e.getMessage(), ((Exception) e));
        } else {
            Logger.e(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    public void onCompleted() {

    }

    public abstract void onSucceed(T data);
}
