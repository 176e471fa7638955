/*
 * Runs the attendance screen's logic by calling the attendance API through the shared HTTP client
 * and turning responses into view calls and toasts. sign sends a check-in, picks an encouraging
 * message from the returned off-duty or on-duty result type, and writes the new time and result
 * into the record cached in AttendRecordManager. getRecordOfSomeDay loads one day's scheduled and
 * actual times for the logged-in user. A self-ticking RxJava clock advances a locally held
 * millisecond value each second and shows it as HH:mm:ss, and stopCountServerTime must end it
 * before another one starts. Every subscription goes through addSbToQueue.
 */
package com.torvivan.st.ui.main.attendance;

import com.torvivan.st.api.attendance.AttendanceApiService;
import com.torvivan.st.api.attendance.jsonresult.AttendRecord;
import com.torvivan.st.api.attendance.jsonresult.AttendSign;
import com.torvivan.st.base.mvp.BasePresenter;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.base.net.HttpResultCode;
import com.torvivan.st.base.net.http.TorvivanHttpClient;
import com.torvivan.st.base.net.http.LoadingHttpCallback;
import com.torvivan.st.data.Injection;
import com.torvivan.st.data.model.AttendRecordManager;
import com.torvivan.st.data.model.LoginInfoManager;
import com.torvivan.st.utils.TimeUtil;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AttendancePresenter extends BasePresenter implements AttendanceContract.Presenter {

    private AttendanceContract.View mView;

    /**
     * Volatile because the map step reads and writes it on a computation thread while
     * startCountServerTime resets it on the calling thread.
     */
    private volatile Long mCurrentTime;
    /**
     * Kept so that stopCountServerTime can cancel the running clock.
     */
    Subscription mTimerSubscription;
    /**
     * Holds the record last read from AttendRecordManager so a sign result can be merged into it
     * and stored back.
     */
    private AttendRecord mAttendRecord;

    /**
     * The presenter registers itself with the view straight away, so the view must be ready to
     * receive setPresenter when it is built.
     */
    public AttendancePresenter(AttendanceContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }
    @Override
    public void getUserName() {
        LoginInfoManager manager = LoginInfoManager.getsInstance();
        String name = manager.getCurrentLoginUser().name;
        mView.setUserInfo(name);
    }

    @Override
    public void getWorkTimeSetting() {

    }

    @Override
    public void getSignedTime() {

    }

    @Override
    public void sign(Map<String,Object> map) {
        TorvivanHttpClient httpClient = Injection.provideHttpClient();
        AttendanceApiService apiService = httpClient.createApiService(AttendanceApiService.class);
        Subscription sb = httpClient.execute(apiService.signAttend(map),
                new LoadingHttpCallback<HttpResult<AttendSign>>(mView) {

            @Override
            public void onSucceed(HttpResult<AttendSign> data) {
                // Only a success code with a result body reaches the message choice, and
                // off_result_type is checked first, so a body that carries both types is handled
                // as an off-duty sign.
                if(data.code.intValue()==HttpResultCode.SUCCESS_CODE && data.result != null){
                    if(data.result.off_result_type!=null){
                        // This default message is shown when the type is not 0, 1 or 2; each of
                        // those three values replaces it with its own message.
                        String result = "工作了一天，辛苦了，亲~";
                        if(data.result.off_result_type.intValue()==0){
                            result = "记得按时打卡哦，亲~";
                        }
                        if(data.result.off_result_type.intValue()==1){
                            result = "今天的工作已经结束，满足感爆棚！";
                        }
                        if(data.result.off_result_type.intValue()==2){
                            result = "成功的秘诀是与时间赛跑，而不是早退!";
                        }
                        mView.showSignResult(data.result.off_result_type,"下班",data.result.off_atd_time,result);
                        mView.setOffWorkSignTime(data.result.off_atd_time);
                        mView.changeSignTimeColor(false,data.result.off_result_type);
                        //将签到信息存在刚获取的记录里
                        mAttendRecord = AttendRecordManager.getInstance().getAttendRecord();
                        mAttendRecord.atdRecord.off_result_type = data.result.off_result_type;
                        mAttendRecord.atdRecord.off_atd_time = data.result.off_atd_time;
                        mAttendRecord.atdRecord.off_result_type = data.result.off_result_type;
                        AttendRecordManager.getInstance().setAttendRecord(mAttendRecord);
                        // Returning here skips the failure toasts below.
                        return;
                    }
                    if(data.result.on_result_type!=null){
                        String result = "新的一天开始了,加油吧！";
                        if(data.result.on_result_type.intValue()==0){
                            result = "记得按时打卡哦，亲~";
                        }
                        if(data.result.on_result_type.intValue()==1){
                            result = "新的一天开始了,加油吧！";
                        }
                        if(data.result.on_result_type.intValue()==2){
                            result = "成功的秘诀是与时间赛跑!";
                        }
                        mView.showSignResult(data.result.on_result_type,"上班",data.result.on_atd_time,result);
                        mView.setOnWorkSignTime(data.result.on_atd_time);
                        mView.changeSignTimeColor(true,data.result.on_result_type);

                        //将签到信息存在刚获取的记录里
                        mAttendRecord = AttendRecordManager.getInstance().getAttendRecord();
                        mAttendRecord.atdRecord.on_result_type = data.result.on_result_type;
                        mAttendRecord.atdRecord.on_atd_time = data.result.on_atd_time;
                        mAttendRecord.atdRecord.on_result_type = data.result.on_result_type;
                        AttendRecordManager.getInstance().setAttendRecord(mAttendRecord);
                        return;
                    }
                }
                // Reached on a non-success code, a null result, or a result with neither type set;
                // only TOO_EARLY_CODE gets its own message.
                if(data.code.intValue()==HttpResultCode.TOO_EARLY_CODE){
                    mView.showToast("上班打卡时间大于两个小时");
                }else {
                    mView.showToast("打卡失败");
                }
            }
        });
        addSbToQueue(sb);
    }

    @Override
    public void startCountServerTime() {
        // Cancels any running clock first, so repeated starts never leave two timers adding time
        // to the same value.
        stopCountServerTime();
        mCurrentTime = TimeUtil.getCurrentTimeInMillis();
        // timer(1s).repeat() emits once a second without end; for example, a seed of 08:59:59 is
        // shown as 09:00:00 on the first tick.
        mTimerSubscription = Observable.timer(1, TimeUnit.SECONDS)
                .repeat()
                .map(new Func1<Long, String>() {
                    @Override
                    public String call(Long aLong) {
                        // The clock moves by exactly 1000 ms on each tick and is never read again
                        // from TimeUtil, so it only stays in step with the real time as long as
                        // the ticks keep pace.
                        mCurrentTime = mCurrentTime + 1000;
                        return TimeUtil.getStringForMillis(mCurrentTime, "HH:mm:ss");
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String formatTimeStr) {
                        mView.setServerTime(formatTimeStr);
                    }
                });
        addSbToQueue(mTimerSubscription);
    }

    @Override
    public void stopCountServerTime() {
        // The guard makes stopping safe before the first start and after a previous stop.
        if (mTimerSubscription != null && !mTimerSubscription.isUnsubscribed()) {
            mTimerSubscription.unsubscribe();
        }
    }

    @Override
    public void getRecordOfSomeDay(String time) {
        // The user's name, class id and id are read from the current login and sent together with
        // the requested day.
        LoginInfoManager manager = LoginInfoManager.getsInstance();
        String userName = manager.getCurrentLoginUser().name;
        Long classID = manager.getCurrentLoginUser().classId;
        Long studentId = manager.getCurrentLoginUser().id;

        TorvivanHttpClient httpClient = Injection.provideHttpClient();
        AttendanceApiService apiService = httpClient.createApiService(AttendanceApiService.class);
        Subscription sb = httpClient.execute(apiService.queryAttendRecord(userName, classID,studentId,time),
                new LoadingHttpCallback<HttpResult<AttendRecord>>(mView,"获取记录中...") {

                    @Override
                    public void onSucceed(HttpResult<AttendRecord> data) {
                        // Without a record the user sees "no record"; with a record but no
                        // internship settings, "no attendance settings"; otherwise the scheduled
                        // times come from atdStudentInternship and the actual times and results
                        // come from atdRecord.
                        if (data.result == null || data.result.atdRecord==null) {
                            mView.showToast("当天无记录");
                        } else {
                            if(data.result.atdStudentInternship==null){
                                mView.showToast("当天无考勤设置");
                            }else {
                                mView.showHistoryRecord(data.result.atdStudentInternship.on_duty_time, data.result.atdStudentInternship.off_duty_time,
                                        data.result.atdRecord.on_atd_time, data.result.atdRecord.off_atd_time,
                                        data.result.atdRecord.on_result_type, data.result.atdRecord.off_result_type);

                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // The base failure handling runs first, then the attendance-specific toast
                        // is shown.
                        super.onFailed(e);
                        mView.showToast("获取考勤记录失败");
                    }
                });

        addSbToQueue(sb);
    }

    @Override
    public void getCurrentDate() {
        // Formatted as year-month-day with dashes.
        String date = TimeUtil.getCurrentTimeStr("yyyy-MM-dd");
        mView.setCurrentDate(date);
    }

    @Override
    public void onDestroy() {
        // The view reference is dropped once the base cleanup has run, so the presenter no longer
        // holds the destroyed view.
        super.onDestroy();
        mView = null;
    }
}
