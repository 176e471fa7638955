/*
 * Unchecked error marking a request refused for lack of login; AutoLoginPerform answers it with an
 * automatic re-login.
 */
package com.torvivan.st.base.net.exception;

public class LoginValidateException extends RuntimeException {


    public LoginValidateException() {
        super("需要登陆权限");
    }
}
