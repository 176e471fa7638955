/*
 * Generic response envelope: success flag, status code, payload of type T, message.
 */
package com.torvivan.st.base.net;

/**
 * 请求结果
 */

public class HttpResult<T>
{

    public boolean success;
    public Integer code;
    public T result;
    public String  msg;
}
