/*
 * Declares the view and presenter roles for the attendance screen, which are joined when the
 * presenter hands itself to the view through setPresenter. The presenter fetches the user name,
 * the date, sign-in results and history records, and pushes plain strings and result codes into
 * the view's setters, while a one-second tick drives setServerTime.
 */
package com.torvivan.st.ui.main.attendance;

import com.torvivan.st.base.mvp.IBasePresenter;
import com.torvivan.st.base.mvp.IBaseView;

import java.util.Map;

public interface AttendanceContract {
    interface View extends IBaseView<Presenter>{
        void setCurrentDate(String currentDate);
        void setServerTime(String serverTime);
        void setUserInfo(String userInfo);
        /**
         * onWorkOrNot is true for an on-duty sign and false for an off-duty sign, and result is
         * the result type the server returned for that sign.
         */
        void changeSignTimeColor(boolean onWorkOrNot,int result);
        void setOnWorkSignTime(String signTime);
        void setOffWorkSignTime(String signTime);
        void setWorkTimeSetting(String onTime,String offTime);
        //上下班签到返回信息
        void showSignResult(int result,String type,String time,String content);
        //考勤历史记录查看
        void showHistoryRecord(String onWorkTime,String offWorkTime,
                               String realOnTime,String realOffTime,
                               int onResultType,int offResultType);
        void setLocationDistance();

    }

    interface Presenter extends IBasePresenter{
        void getWorkTimeSetting();
        void getSignedTime();
        void getUserName();
        void getCurrentDate();
        /**
         * The map is passed unchanged as the parameters of the sign request.
         */
        void sign(Map<String,Object> map);
        void startCountServerTime();
        void stopCountServerTime();
        void getRecordOfSomeDay(String time);
    }
}
