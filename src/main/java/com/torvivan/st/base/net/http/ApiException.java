/*
 * Unchecked exception for failed network requests that writes an error log entry, tagged with the
 * given text, as soon as it is built.
 */
package com.torvivan.st.base.net.http;

import com.torvivan.st.utils.Logger;

public class ApiException extends RuntimeException {
    public ApiException(String msg) {
        String tip = "\n\t\t\t\t***************\n\t\t\t\t* 请求网络失败 *\n\t\t\t\t***************\n";
        Logger.e(msg, tip + getMessage());
    }

    /**
     * Never completes normally: it builds a second instance tagged with the argument's simple
     * class name and throws that one.
     */
    public ApiException(Object tClass) {
        throw new ApiException(tClass.getClass().getSimpleName());
    }
}
