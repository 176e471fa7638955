/*
 * Defines the two-way contract for the attendance screen: the presenter works out the current date
 * and fetches one month's records, then pushes the results back through setCalendarData and
 * setAttendanceRecord, with months passed 1-based by the shown callers.
 */
package com.torvivan.st.ui.attendance;

import com.torvivan.st.api.attendance.jsonresult.AtdRecordOfMonth;
import com.torvivan.st.base.mvp.IBasePresenter;
import com.torvivan.st.base.mvp.IBaseView;

import java.util.List;

public class MyAttendanceContract {
    interface View extends IBaseView<Presenter> {
        void setCalendarData(int year,int moonth);

        void setAttendanceRecord(int countNormal, int countLate, int countEarlyLeave, int countAbsent,
                                 List<AtdRecordOfMonth> atdRecords);
    }

    interface Presenter extends IBasePresenter {

        void getAttendanceRecord(int year,int mouth);

        void getCurrentDate();
    }
}
