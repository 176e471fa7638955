/*
 * Loads one month's attendance for the logged-in user and passes the results to the view. The
 * constructor links itself to the view and obtains the HTTP client, the API service and the login
 * manager. getAttendanceRecord formats the month as a year-month string, runs the request through
 * the client, parses the JSON reply with Gson and hands the view four counts plus the raw list.
 * onDestroy nulls the view, ending the link.
 */
package com.torvivan.st.ui.attendance;

import com.torvivan.st.api.attendance.AttendanceApiService;
import com.torvivan.st.api.attendance.jsonresult.AtdRecordOfMonth;
import com.torvivan.st.base.mvp.BasePresenter;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.base.net.http.TorvivanStringHttpClient;
import com.torvivan.st.base.net.http.LoadingHttpCallback;
import com.torvivan.st.data.Injection;
import com.torvivan.st.data.model.LoginInfoManager;
import com.torvivan.st.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;

public class MyAttendancePresenter extends BasePresenter implements MyAttendanceContract.Presenter {

    private static final String TAG = MyAttendancePresenter.class.getSimpleName();
    private MyAttendanceContract.View mView;

    private TorvivanStringHttpClient mHttpClient;
    private AttendanceApiService mAtdApi;
    private LoginInfoManager mLoginMangager;

    public MyAttendancePresenter(MyAttendanceContract.View view) {
        mView = view;
        // Registers itself with the view so the fragment can call back into this presenter.
        mView.setPresenter(this);
        mHttpClient = Injection.provideStringHttpClient();
        mAtdApi = mHttpClient.createApiService(AttendanceApiService.class);
        mLoginMangager = LoginInfoManager.getsInstance();
    }

    @Override
    public void getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        mView.setCalendarData(year, month + 1);
    }

    @Override
    public void getAttendanceRecord(int year, int mouth) {
        Long stuId;
        stuId = mLoginMangager.getCurrentLoginUser().id;
        // Without a user id no request is made and the view shows a toast instead.
        if (stuId == null) {
            mView.showToast("请先登陆");
            return;
        }
        String yearAndMouth;
        // Pads single-digit months, so month 3 gives the suffix -03 and month 11 gives -11.
        if (mouth < 10) {
            yearAndMouth = year + "-0" + mouth;
        } else {
            yearAndMouth = year + "-" + mouth;
        }
        mHttpClient.execute(mAtdApi.getMonthRecord(stuId, yearAndMouth), new LoadingHttpCallback<String>(mView) {
            @Override
            public void onSucceed(String data) {
                Gson gson = new Gson();
                // An anonymous TypeToken subclass keeps the generic list type that erasure would
                // otherwise lose, so Gson can build AtdRecordOfMonth elements.
                Type typeOfList = new TypeToken<HttpResult<List<AtdRecordOfMonth>>>() {
                }.getType();
                HttpResult<List<AtdRecordOfMonth>> atuRecords = gson.fromJson(data, typeOfList);
                int countNormal = 0, countLate = 0, countEarlyLeave = 0, countAbsent = 0;
                // The first four entries are read by position as normal, late, early-leave and
                // absent. With only two entries, the first two counts are set, the index error is
                // logged, and the rest stay 0.
                try {
                    countNormal = atuRecords.result.get(0).recordCounts;
                    countLate = atuRecords.result.get(1).recordCounts;
                    countEarlyLeave = atuRecords.result.get(2).recordCounts;
                    countAbsent = atuRecords.result.get(3).recordCounts;
                } catch (Exception e) {
                    Logger.e(TAG, e.getMessage());
                    e.printStackTrace();
                }
                mView.setAttendanceRecord(countNormal, countLate, countEarlyLeave, countAbsent,
                        atuRecords.result);

            }

            @Override
            public void onFailed(Throwable e) {
                dismissLoadingDialog();
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mView = null;
    }
}
