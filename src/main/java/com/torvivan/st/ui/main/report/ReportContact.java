/*
 * Pairs the report list view with its presenter. The presenter loads a plain or kind/date-filtered
 * page for a user, and the view receives the rows with a refresh flag.
 */
package com.torvivan.st.ui.main.report;

import com.torvivan.st.api.report.Report;
import com.torvivan.st.base.common.fragment.IRefreshView;
import com.torvivan.st.base.mvp.IBasePresenter;

import java.util.List;

public interface ReportContact {

    interface Presenter extends IBasePresenter {
        void getListData(boolean isRefresh, long userId);

        void getListSearch(boolean isRefresh, long userId, Integer kind, String date);
    }

    interface View extends IRefreshView<Presenter> {
        void setListData(List<Report> data, boolean isRefresh);
    }
}
