/*
 * A single null check that lets a caller validate and assign in one expression, such as a field
 * set from checkNotNull(arg).
 */
package com.torvivan.st.utils;

public class Preconditions {

    /**
     * reference为null时抛出NullPointerException，否则原样返回
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
