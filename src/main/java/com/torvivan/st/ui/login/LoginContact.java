/*
 * Defines the two sides of the login screen. The View shows last-login credentials, a list of past
 * login users and the result of a successful login. The Presenter is what the view asks to fetch
 * last-login info, load past users and perform the login.
 */
package com.torvivan.st.ui.login;

import com.torvivan.st.base.mvp.IBasePresenter;
import com.torvivan.st.base.mvp.IBaseView;
import com.torvivan.st.data.tb.HistoryLoginUser;

import java.util.List;

/**
 * desc:登录MVP
 */

public interface LoginContact {


    /**
     * The View takes its Presenter type through IBaseView; LoginFragment receives it in
     * setPresenter.
     */
    interface View extends IBaseView<Presenter> {

        /**
         * 用户登录成功的具体逻辑
         */
        void onLoginSuccess();

        /**
         * 显示登录账户
         *
         * @param account  登录账号
         * @param password 密码
         */
        void setLastLoginInfo(String account, String password);


        /**
         * 显示历史登录信息
         *
         * @param historyLoginUserList
         */
        void showHistoryUsers(List<HistoryLoginUser> historyLoginUserList);
    }


    /**
     * handleLogin gets the raw account and password strings; LoginFragment calls it only when both
     * fields are non-empty.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 获取上次登录信息
         */
        void getLastLoginInfo();

        /**
         * 加载历史用户信息
         */
        void loadHistoryUsers();

        /**
         * 处理登录
         */
        void handleLogin(String account, String password);
    }
}
