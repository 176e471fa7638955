/*
 * Pairs the report-detail screen with its presenter: the presenter loads, updates and deletes a
 * report, and the view receives the loaded report and a success flag for each change.
 */
package com.torvivan.st.ui.report.detail;

import com.torvivan.st.api.report.Report;
import com.torvivan.st.base.mvp.IBasePresenter;
import com.torvivan.st.base.mvp.IBaseView;

import java.util.Map;

/**
 * 文件描述 工作报告详情Contract
 */

public interface ReportDetailContract {
    interface Presenter extends IBasePresenter {
        void UpdateReport(Map<String, Object> map);
        void DeleteReport(Long check_id);
        void getDetailData(long id);
    }
    interface View extends IBaseView<Presenter> {
        void showUpdateSuccess(boolean isSuccess);
        void showDeleteSuccess(boolean isSuccess);
        void stepIntoDetail(Report data);
    }
}
