/*
 * Runs the login screen. It first fetches a salt ("scal") from the login API, hashes the password
 * with it and submits the login. On success it records the account in the local HistoryLoginUser
 * table, stores the current user, then loads today's attendance record before telling the view the
 * login succeeded. It also reads that table to prefill the form and to list recent accounts. Each
 * network Subscription is handed to addSbToQueue, and onDestroy drops the view reference.
 */
package com.torvivan.st.ui.login;

import android.support.v4.app.Fragment;

import com.torvivan.st.api.attendance.AttendanceApiService;
import com.torvivan.st.api.attendance.jsonresult.AttendRecord;
import com.torvivan.st.api.login.LoginApiService;
import com.torvivan.st.api.login.jsonresult.Scal;
import com.torvivan.st.api.login.jsonresult.UserLoginInfo;
import com.torvivan.st.base.mvp.BasePresenter;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.base.net.HttpResultCode;
import com.torvivan.st.base.net.http.TorvivanHttpClient;
import com.torvivan.st.base.net.http.HttpCallBack;
import com.torvivan.st.base.net.http.LoadingHttpCallback;
import com.torvivan.st.data.Injection;
import com.torvivan.st.data.model.AttendRecordManager;
import com.torvivan.st.data.model.LoginInfoManager;
import com.torvivan.st.data.tb.HistoryLoginUser;
import com.torvivan.st.data.tb.HistoryLoginUser_Table;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.utils.MD5;
import com.torvivan.st.utils.TimeUtil;
import com.torvivan.st.widget.dialog.TorvivanToast;
import com.torvivan.st.widget.dialog.LoadingDialog;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter implements LoginContact.Presenter {

    private final static String TAG = LoginPresenter.class.getSimpleName();
    /**
     * Shared by handleLogin and login's callbacks. Whichever step ends the chain dismisses it: a
     * failed salt request, any login response, or a failed login request.
     */
    private LoadingDialog mLoginDialog;
    private LoginContact.View mView;
    private TorvivanHttpClient mHttpClient;
    private LoginApiService mLoginApi;
    private AttendanceApiService mAtdApi;

    /**
     * Registers itself with the view, then builds both API services from the one injected HTTP
     * client.
     */
    public LoginPresenter(LoginContact.View view) {
        mView = view;
        mView.setPresenter(this);
        mHttpClient = Injection.provideHttpClient();
        mLoginApi = mHttpClient.createApiService(LoginApiService.class);
        mAtdApi = mHttpClient.createApiService(AttendanceApiService.class);
    }

    /**
     * 登陆
     *
     * @param account
     * @param password
     */
    @Override
    public void handleLogin(final String account, final String password) {
        // The view must be a Fragment attached to an activity, because the dialog is built from
        // getActivity().
        mLoginDialog = new LoadingDialog(((Fragment) mView).getActivity());
        mLoginDialog.show();
        Subscription subscription = mHttpClient.execute(mLoginApi.getScalCode(
                ),
                new HttpCallBack<HttpResult<Scal>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mLoginDialog.show();
                    }

                    @Override
                    public void onSucceed(HttpResult<Scal> data) {
                        if (data.code == HttpResultCode.SUCCESS_CODE) {
                            //加密登录操作
                            String scalPassword = MD5.getMD5(MD5.getMD5(password) + data.result.scal);
                            // The dialog stays open here; login() dismisses it when its own
                            // request finishes.
                            login(account, scalPassword, password);
                        } else {
                            mView.showToast("登陆失败");
                            mLoginDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        mView.showToast("登陆失败");
                        mLoginDialog.dismiss();
                    }
                }
        );
        addSbToQueue(subscription);
    }

    /**
     * 登录逻辑操作
     *
     * @param account
     * @param scalPassword 加密信息
     */
    private void login(final String account, String scalPassword, final String password) {
        Subscription subscription = mHttpClient.execute(mLoginApi.handleLoginEncrypt(
                account, scalPassword),
                new HttpCallBack<HttpResult<UserLoginInfo>>() {
                    @Override
                    public void onSucceed(HttpResult<UserLoginInfo> data) {
                        // Only SUCCESS_CODE counts as a login. Any other code shows the server's
                        // msg instead.
                        if (data.code == HttpResultCode.SUCCESS_CODE) {
                            //保存登录信息
                            try {
                                HistoryLoginUser user = new HistoryLoginUser();
                                user.setAccount(account);
                                user.setPassword(password);
                                user.setLoginTime(System.currentTimeMillis());
                                user.save();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            LoginInfoManager manager = LoginInfoManager.getsInstance();//保存当前登录用户
                            UserLoginInfo.UserDataBean user = data.result.userData;
                            manager.setCurrentLoginUser(user);

                            // onLoginSuccess is called only from this request's callbacks, so the
                            // move to the next screen waits for the attendance result, whether it
                            // succeeds or fails.
                            Subscription sb = getAttendRecord(user.name, user.classId, user.id);
                            addSbToQueue(sb);
                        } else {
                            mView.showToast(data.msg);
                        }
                        // Dismissed for both outcomes. The attendance request shows its own
                        // loading dialog.
                        mLoginDialog.dismiss();
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        mView.showToast("登陆失败");
                        mLoginDialog.dismiss();
                    }
                }
        );
        addSbToQueue(subscription);
    }

    /**
     * 获取上一次登录信息
     */
    @Override
    public void getLastLoginInfo() {
        // Sorting by loginTime descending makes querySingle return the most recent login. It
        // returns null on an empty table, and then nothing is prefilled.
        HistoryLoginUser user = SQLite.select()
                .from(HistoryLoginUser.class)
                .orderBy(HistoryLoginUser_Table.loginTime, false)
                .querySingle();
        if (user != null) {
            try {
                // Any exception thrown while filling the view is logged instead of propagating.
                mView.setLastLoginInfo(user.getAccount(), user.getPassword());
            } catch (Exception ex) {
                Logger.e(TAG, ex.getMessage());
            }
        }
    }

    @Override
    public void loadHistoryUsers() {
        // The query runs on the io scheduler, and the list is delivered on the main thread where
        // the view can use it.
        Observable.create(new Observable.OnSubscribe<List<HistoryLoginUser>>() {
            @Override
            public void call(Subscriber<? super List<HistoryLoginUser>> subscriber) {
                List<HistoryLoginUser> users = SQLite.select()
                        .from(HistoryLoginUser.class)
                        .orderBy(HistoryLoginUser_Table.loginTime, false)
                        .limit(3)
                        .queryList();
                subscriber.onNext(users);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<HistoryLoginUser>>() {
                    @Override
                    public void call(List<HistoryLoginUser> historyLoginUsers) {
                        mView.showHistoryUsers(historyLoginUsers);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e(TAG, "数据库操作失败", (Exception) throwable);
                    }
                });
    }


    /**
     * 获取用户考勤信息
     *
     * @param userName  学生姓名
     * @param classId   班级id
     * @param studentId 学生id
     */
    private Subscription getAttendRecord(String userName, Long classId, Long studentId) {
        // Today's date in year-month-day form, so only today's record is requested.
        String attendDate = TimeUtil.getCurrentTimeStr("yyyy-MM-dd");

        TorvivanHttpClient client = Injection.provideHttpClient();
        AttendanceApiService api = client.createApiService(AttendanceApiService.class);
        return client.execute(api.queryAttendRecord(userName, classId, studentId, attendDate), new
                LoadingHttpCallback<HttpResult<AttendRecord>>(mView, "获取用户数据中...") {
                    @Override
                    public void onSucceed(HttpResult<AttendRecord> data) {
                        AttendRecordManager manager = AttendRecordManager.getInstance();
                        // The result code is stored even when it is not a success, so later
                        // readers of the manager can tell what the server answered.
                        manager.setAttendReuslt(data.code);
                        manager.setAttendRecord(data.result);
                        // 本地时间与服务器时间之差
                        long now = 0L;
                        if (data.result != null && data.result.now != null) {
                            now = System.currentTimeMillis() - data.result.now;
                        }
                        // A static field, overwritten on every login.
                        TimeUtil.timeToServer = now;
                        mView.onLoginSuccess();
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        // Clears any earlier record so a previous user's attendance is not kept.
                        // The login still completes below.
                        AttendRecordManager.getInstance().setAttendRecord(null);
                        TorvivanToast.showToast("无法连接到网络");
                        mView.onLoginSuccess();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The view reference is dropped before the base class's own cleanup runs.
        mView = null;
        super.onDestroy();
    }
}
