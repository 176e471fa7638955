/*
 * Shows the splash screen for a one-second delay and then chooses where to go. A user who is not
 * logged in is sent to the login screen. For a logged-in user the day's attendance record is
 * fetched first, and the main screen opens whether that request succeeds or fails. The login state
 * is read once in onCreate, and the timer restarts on every onStart. The timer and request
 * subscriptions are gathered in one composite that onDestroy cancels, so neither fires after the
 * fragment is gone.
 */
package com.torvivan.st.ui.splash;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvivan.st.R;
import com.torvivan.st.api.attendance.AttendanceApiService;
import com.torvivan.st.api.attendance.jsonresult.AttendRecord;
import com.torvivan.st.base.common.fragment.BaseFragment;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.base.net.http.TorvivanHttpClient;
import com.torvivan.st.base.net.http.HttpCallBack;
import com.torvivan.st.data.Injection;
import com.torvivan.st.data.model.AppStateManager;
import com.torvivan.st.data.model.AttendRecordManager;
import com.torvivan.st.data.model.LoginInfoManager;
import com.torvivan.st.ui.login.LoginActivity;
import com.torvivan.st.ui.main.MainActivity;
import com.torvivan.st.utils.TimeUtil;
import com.torvivan.st.widget.dialog.TorvivanToast;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Splash页
 */

public class SplashFragment extends BaseFragment {
    /**
     * Delay in seconds, since the timer is given TimeUnit.SECONDS.
     */
    private static final int DELAY_TIME = 1;

    private static final String TAG = SplashFragment.class.getSimpleName();
    private boolean mIsLoginState;
    /**
     * Created lazily by addSubscribe and stays null until the first subscription is added.
     */
    private CompositeSubscription mCompositeSubscription;
    private Subscription mMainSubscription;


    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static SplashFragment newInstance() {
        Bundle args = new Bundle();
        SplashFragment fragment = new SplashFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsLoginState = AppStateManager.getInstance().getLoginState();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        //1s 后会通过一个异步操作判断是否进入主页
        startInitBehavir();
    }

    /**
     * 检查一些基本行为并进入主页
     */
    public void startInitBehavir() {
        // The timer runs on a new thread, but its result is observed on the main thread because
        // the callback starts activities.
        mMainSubscription = Observable.timer(DELAY_TIME, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (mIsLoginState) { //如果已经登录，创建该动作
                            // If building or starting the attendance request throws, the user is
                            // sent to login instead of the main screen.
                            try {
                                Subscription subscription = getAttendRecord();
                                addSubscribe(subscription);
                            } catch (Exception e) {
                                startActivity(LoginActivity.getIntent(getActivity()));
                                getActivity().finish();
                            }
                        } else {
                            startActivity(LoginActivity.getIntent(getActivity()));
                            getActivity().finish();
                        }
                    }
                });
        addSubscribe(mMainSubscription);
    }

    /**
     * 获取在线的考勤信息
     */
    private Subscription getAttendRecord() {
        LoginInfoManager loginUser = LoginInfoManager.getsInstance();
        String userName = loginUser.getCurrentLoginUser().name;
        Long classId = loginUser.getCurrentLoginUser().classId;
        Long studentId = loginUser.getCurrentLoginUser().id;
        // Queries the record for the current date in year-month-day form.
        String attendDate = TimeUtil.getCurrentTimeStr("yyyy-MM-dd");

        TorvivanHttpClient torvivanHttpClient = Injection.provideHttpClient();
        AttendanceApiService attendanceApiService =
                torvivanHttpClient.createApiService(AttendanceApiService.class);

        return torvivanHttpClient.execute(attendanceApiService.queryAttendRecord(userName, classId, studentId, attendDate),
                new HttpCallBack<HttpResult<AttendRecord>>(TAG) {
                    @Override
                    public void onSucceed(HttpResult<AttendRecord> data) {
                        AttendRecordManager attendRecordManager = AttendRecordManager.getInstance();
                        attendRecordManager.setAttendReuslt(data.code);
                        attendRecordManager.setAttendRecord(data.result);
                        // Stores how far the device clock is ahead of the server: with a local
                        // time of 1000 ms and a server now of 400 ms the offset is 600. It stays 0
                        // when the record or its now value is null.
                        long timeToServer = 0;
                        if (data.result != null && data.result.now != null) {
                            timeToServer = System.currentTimeMillis() - data.result.now;
                        }
                        TimeUtil.timeToServer = timeToServer;
                        switch2MainActivity();
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // A failed request still leads to the main screen, with the cached record
                        // cleared so the old record is not read there.
                        super.onFailed(e);
                        Log.e(TAG, "数据解析失败");
                        AttendRecordManager.getInstance().setAttendRecord(null);
                        TorvivanToast.showToast("无法连接到网络");
                        switch2MainActivity();
                    }
                });
    }

    private void switch2MainActivity() {
        startActivity(MainActivity.getIntent(getActivity()));
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * Every subscription goes into one composite, so onDestroy or unSubscribe can cancel the timer
     * and the request together.
     */
    public void addSubscribe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * Cancels the same composite as onDestroy; under RxJava 1, any subscription added afterwards
     * is cancelled at once.
     */
    public void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }
}
