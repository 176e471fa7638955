/*
 * Plain user record with public, directly accessed fields; the boxed number types let every field
 * be null.
 */
package com.torvivan.st.data.entity;

public class UserBean {

    public Long ID;
    public String LOGIN_NAME;
    public String PASSWORD;
    public String MOBILE;
    public String EMAIL;
    public String NAME;
    public Integer SEX;
    public Long CLASS_ID;
    public Long SCHOOL_ID;
    public String CREATE_TIME;
    public Integer IS_STOP;
    public Long STUDENT_ID;
    public Integer role_type;

}
