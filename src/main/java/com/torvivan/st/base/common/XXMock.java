package com.torvivan.st.base.common;

/**
 * mock 国的接口的注解 用来区分 接口方法是正式还是mock国的
 */
public @interface XXMock {

}
