/*
 * Unchecked error meaning stored credentials cannot log in again; AutoLoginPerform opens the login
 * screen on it.
 */
package com.torvivan.st.base.net.exception;

public class LoginErrorException extends RuntimeException{
    public LoginErrorException() {
        super("需要跳转到登陆界面");
    }
}
