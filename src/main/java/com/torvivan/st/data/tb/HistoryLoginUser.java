package com.torvivan.st.data.tb;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 登录历史. The account is the key, so saving an account again updates its row.
 */
public class HistoryLoginUser extends BaseModel {

    String account;

    String password;

    Long loginTime;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLoginTime(Long loginTime) {
        this.loginTime = loginTime;
    }
}
