/*
 * Carries the report-detail screen's requests to the report API and turns each reply into a view
 * callback. The constructor registers itself with the view, then builds the API service from the
 * shared HTTP client. Every call runs through that client with a LoadingHttpCallback tied to the
 * view, and onSucceed maps the server's success flag onto showUpdateSuccess, showDeleteSuccess, or
 * stepIntoDetail and showToast.
 */
package com.torvivan.st.ui.report.detail;

import com.torvivan.st.api.report.Report;
import com.torvivan.st.api.report.ReportApiService;
import com.torvivan.st.base.mvp.BasePresenter;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.base.net.http.TorvivanHttpClient;
import com.torvivan.st.base.net.http.LoadingHttpCallback;
import com.torvivan.st.data.Injection;
import com.torvivan.st.utils.Logger;

import java.util.Map;

public class ReportDetailPresenter extends BasePresenter implements ReportDetailContract.Presenter {
    ReportDetailContract.View mView;
    TorvivanHttpClient mTorvivanHttpClient;
    ReportApiService mReportApiService;
    public ReportDetailPresenter(ReportDetailContract.View view) {
        mView = view;
        view.setPresenter(this);
        mTorvivanHttpClient = Injection.provideHttpClient();
        mReportApiService = mTorvivanHttpClient.createApiService(ReportApiService.class);
    }

    @Override
    public void UpdateReport(Map<String, Object> map) {
        // The map is sent whole through submitReport; only the success flag decides the outcome,
        // and the returned report is only logged.
        mTorvivanHttpClient.execute(mReportApiService.submitReport(map), new LoadingHttpCallback<HttpResult<Report>>(mView) {
            @Override
            public void onSucceed(HttpResult<Report> data) {
                Logger.e(getClass().getSimpleName(),data.toString());
                if (data.success){
                    mView.showUpdateSuccess(true);
                }else{
                    mView.showUpdateSuccess(false);
                }
            }
        });
    }

    @Override
    public void DeleteReport(Long id) {
        // A false success flag reaches the view as showDeleteSuccess(false), which leaves the
        // screen open for a retry.
        mTorvivanHttpClient.execute(mReportApiService.deleteReport(id), new LoadingHttpCallback<HttpResult>(mView) {
            @Override
            public void onSucceed(HttpResult data) {
                if ((data.success)){
                    mView.showDeleteSuccess(true);
                }else {
                    mView.showDeleteSuccess(false);
                }
            }
        });
    }

    @Override
    public void getDetailData(long id) {
        mTorvivanHttpClient.execute(mReportApiService.getReport(id), new LoadingHttpCallback<HttpResult<Report>>(mView) {
            @Override
            public void onSucceed(HttpResult<Report> data) {
                // A refused request, such as a report that is gone, has no result to show.
                if (data.success && data.result != null) {
                    Logger.e("data.result",data.result.toString());
                    mView.stepIntoDetail(data.result);
                } else {
                    // Shows the server's message in place of the report.
                    mView.showToast(data.msg);
                }
            }
        });
    }
}
