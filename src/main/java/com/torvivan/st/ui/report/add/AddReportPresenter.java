/*
 * Sends a filled-in report map to the report API and passes the outcome back to the view. The
 * constructor registers itself with the view through setPresenter and builds a ReportApiService
 * from the injected HTTP client. sendAddReportMsg submits the map through a LoadingHttpCallback
 * bound to the view, then turns the response's success flag into getAddResult(true) or
 * getAddResult(false).
 */
package com.torvivan.st.ui.report.add;

import com.torvivan.st.api.report.Report;
import com.torvivan.st.api.report.ReportApiService;
import com.torvivan.st.base.mvp.BasePresenter;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.base.net.http.TorvivanHttpClient;
import com.torvivan.st.base.net.http.LoadingHttpCallback;
import com.torvivan.st.data.Injection;
import com.torvivan.st.utils.Logger;

import java.util.Map;

public class AddReportPresenter extends BasePresenter implements AddReportContract.Presenter {

    private int position;
    AddReportContract.View mView;
    TorvivanHttpClient mUpLoadHttpClient;
    ReportApiService mReportApiService;
    TorvivanHttpClient mTorvivanHttpClient;


    public AddReportPresenter(AddReportContract.View view) {
        mView = view;
        // This sets the view's presenter during construction, so the view can use it as soon as
        // the constructor returns.
        view.setPresenter(this);
        mTorvivanHttpClient = Injection.provideHttpClient();
        mReportApiService = mTorvivanHttpClient.createApiService(ReportApiService.class);
    }

    @Override
    public void sendAddReportMsg(Map<String, Object> map) {
        mTorvivanHttpClient.execute(mReportApiService.submitReport(map),
                new LoadingHttpCallback<HttpResult<Report>>(mView) {
                    @Override
                    public void onSucceed(HttpResult<Report> data) {
                        Logger.d(getClass().getSimpleName(), data.toString());
                        // A response can arrive yet report failure; the view then gets false and
                        // shows its failure toast.
                        if (data.success) {
                            mView.getAddResult(true);
                        } else {
                            mView.getAddResult(false);
                        }

                    }
                });
    }
}
