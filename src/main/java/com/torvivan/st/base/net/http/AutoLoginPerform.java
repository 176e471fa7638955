/*
 * Recovers an Rx request from a login-validation failure by logging in again with the saved
 * account and password, then subscribing to the original request again. It is used as an
 * onErrorResumeNext function, and any other error passes straight through. The current user from
 * LoginInfoManager is matched, ignoring case, against HistoryLoginUser rows in the local database.
 * When no user, id or matching row exists, LoginErrorException is raised, and that error opens the
 * login screen as a new task.
 */
package com.torvivan.st.base.net.http;

import android.content.Intent;

import com.torvivan.st.api.login.LoginApiService;
import com.torvivan.st.api.login.jsonresult.UserLoginInfo;
import com.torvivan.st.base.config.AppConstants;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.base.net.exception.LoginErrorException;
import com.torvivan.st.base.net.exception.LoginValidateException;
import com.torvivan.st.data.Injection;
import com.torvivan.st.data.model.LoginInfoManager;
import com.torvivan.st.data.tb.HistoryLoginUser;
import com.torvivan.st.ui.login.LoginActivity;
import com.torvivan.st.utils.ListUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * T is the wrapped request's item type, so the replayed request can take the place of the failed
 * one downstream.
 */
public class AutoLoginPerform<T> implements Func1<Throwable, Observable<? extends T>> {

    private String TAG = AutoLoginPerform.class.getSimpleName();
    /**
     * The request to replay after a successful re-login; flatMap subscribes to it again, so it
     * runs from the start.
     */
    Observable<T> mObservable;

    public AutoLoginPerform(Observable<T> observable) {
        mObservable = observable;
    }

    @Override
    public Observable<T> call(Throwable throwable) {
        if (!(throwable instanceof LoginValidateException)) {
            // 非登录校验错误时原样传递
            return Observable.error(throwable);
        }

        // Deferred, so that a missing stored user or record also reaches doOnError as an error.
        return Observable.defer(this::autoLogin)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only LoginErrorException opens the login page; other failures, such as
                        // the login call itself failing, just reach the subscriber.
                        if (throwable instanceof LoginErrorException) {
                            go2LoginPage();
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<HttpResult<UserLoginInfo>, Observable<T>>() {
                    @Override
                    public Observable<T> call(HttpResult<UserLoginInfo> userLoginInfoHttpResult) {
                        // The login result is ignored: whatever status it carries, each emitted
                        // item leads to one new subscription of the original request.
                        return mObservable;
                    }
                });
    }

    /**
     * 自动登录
     */
    private Observable<HttpResult<UserLoginInfo>> autoLogin() {
        // Both a missing user and a user without an id count as having no previous session to
        // restore.
        UserLoginInfo.UserDataBean cuser = LoginInfoManager.getsInstance().getCurrentLoginUser();
        if (cuser==null) { //如果不存在上一次记录用户则发出重新登录命令
            throw new LoginErrorException();
        }
        if (cuser.id==null) {
            throw new LoginErrorException();
        }
        TorvivanHttpClient httpClient = Injection.provideHttpClient();
        LoginApiService loginApi = httpClient.createApiService(LoginApiService.class);
        HistoryLoginUser user = null;
        // Runs when defer subscribes, which subscribeOn(io) keeps off the main thread; an empty
        // table means nothing to log in with.
        List<HistoryLoginUser> lisUserLoginUser = SQLite.select().from(HistoryLoginUser.class).queryList();
        if (ListUtils.isEmpty(lisUserLoginUser)) {
            throw new LoginErrorException();
        }
        // The loop has no break, so with several matches the last one wins; for rows "abc" and
        // "ABC" and loginName "Abc", the row "ABC" is used.
        for (int i = 0; i < lisUserLoginUser.size(); i++) {
            if (lisUserLoginUser.get(i).getAccount().toUpperCase().equals(cuser.loginName.toUpperCase())) {
                user = lisUserLoginUser.get(i);
            }
        }
        if (user==null) {
            throw new LoginErrorException();
        }
        String account = user.getAccount();
        String password = user.getPassword();
        return loginApi.handleLogin(account, password);
    }

    private void go2LoginPage() {
        Intent login = LoginActivity.getIntent(AppConstants.getApplication());
        // NEW_TASK is needed because the application context, not an Activity, starts the login
        // screen.
        login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppConstants.getApplication().startActivity(login);
    }
}
