/*
 * Presenter that loads pages of reports over HTTP and passes them to the report view. Both queries
 * pick the page the same way: page 1 on refresh, otherwise one past the view's current page,
 * always with 10 rows. On success, results go first to setPageParam with total, page and size,
 * then to setListData. Failures hand the view a null list. The view reference is cleared in
 * onDestroy.
 */
package com.torvivan.st.ui.main.report;

import com.torvivan.st.api.report.Report;
import com.torvivan.st.api.report.ReportApiService;
import com.torvivan.st.base.mvp.BasePresenter;
import com.torvivan.st.base.net.HttpPager;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.base.net.http.TorvivanHttpClient;
import com.torvivan.st.base.net.http.RefreshHttpCallBack;
import com.torvivan.st.data.Injection;

public class ReportPresenter extends BasePresenter implements ReportContact.Presenter {

    private ReportContact.View mView;
    private ReportApiService mApi;
    private static final String TAG = ReportPresenter.class.getSimpleName();
    private TorvivanHttpClient mHttpClient;

    public ReportPresenter(ReportContact.View view) {
        mView = view;
        mHttpClient = Injection.provideHttpClient();
        // The API service is built from the injected client, so its requests run through that
        // client's execute below.
        mApi = mHttpClient.createApiService(ReportApiService.class);
        mView.setPresenter(this);
    }

    @Override
    public void getListData(final boolean isRefresh, long stuId) {
        long currentpage = 1;
        int pageSize = 10;
        if (!isRefresh) {
            // For example, with the view on page 2, a load-more asks for page 3 of 10 rows.
            currentpage = mView.getCurrentPage() + 1;
        }
        mHttpClient.execute(mApi.queryReport(currentpage, pageSize, stuId),
                new RefreshHttpCallBack<HttpResult<HttpPager<Report>>>(mView) {
                    @Override
                    public void onSucceed(HttpResult<HttpPager<Report>> data) {
                        // Page parameters are set before the rows, so the view's paging state
                        // already matches the list it then shows.
                        mView.setPageParam(data.result.getTotalRow(), data.result.getCurrentpage(),
                                data.result.getPageSize());
                        mView.setListData(data.result.getList(), isRefresh);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        super.onFailed(throwable);
                        // A null list makes the view show its empty state on a refresh; load-more
                        // keeps the rows it has.
                        mView.setListData(null, isRefresh);
                    }
                });
    }

    @Override
    public void getListSearch(final boolean isRefresh, long userId, Integer kind, String date) {
        long currentpage = 1;
        int pageSize = 10;
        if (!isRefresh) {
            currentpage = mView.getCurrentPage() + 1;
        }
        // kind and date go into the request as given, including null when no filter is set.
        mHttpClient.execute(mApi.querySearchReport(currentpage, pageSize, userId, kind, date),
                new RefreshHttpCallBack<HttpResult<HttpPager<Report>>>(mView) {
                    @Override
                    public void onSucceed(HttpResult<HttpPager<Report>> data) {
                        mView.setPageParam(data.result.getTotalRow(), data.result.getCurrentpage(),
                                data.result.getPageSize());
                        mView.setListData(data.result.getList(), isRefresh);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        super.onFailed(throwable);
                        mView.setListData(null, isRefresh);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view so the presenter no longer holds the fragment.
        mView = null;
    }
}
