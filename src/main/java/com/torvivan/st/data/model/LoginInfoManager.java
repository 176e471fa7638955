/*
 * Stores and returns the logged-in user record in FakeDB under one fixed key, through a lazily
 * created singleton; MsgRecordManager reads the current user id from it.
 */
package com.torvivan.st.data.model;

import com.torvivan.st.api.login.jsonresult.UserLoginInfo;
import com.torvivan.st.base.common.XXMock;
import com.torvivan.st.data.db.FakeDB;

@XXMock
public class LoginInfoManager {
    private static final String LOGIN_INFO = "login_info";
    private static final String CURRENT_LOGIN_USER = "current_login_user";
    private static LoginInfoManager sInstance;

    private LoginInfoManager() {

    }

    public static LoginInfoManager getsInstance() {
        if (sInstance == null) {
            sInstance = new LoginInfoManager();
        }
        return sInstance;
    }

    /**
     * Returns whatever FakeDB holds under CURRENT_LOGIN_USER, typed as UserDataBean; callers that
     * read .id on the result must handle a null return.
     */
    public UserLoginInfo.UserDataBean getCurrentLoginUser() {
        return FakeDB.getInstance().getFromDB(CURRENT_LOGIN_USER, UserLoginInfo.UserDataBean.class);
    }

    public void setCurrentLoginUser(UserLoginInfo.UserDataBean user) {
        FakeDB.getInstance().save2DB(CURRENT_LOGIN_USER, user);
    }


}
