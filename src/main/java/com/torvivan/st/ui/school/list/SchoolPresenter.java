/*
 * Fetches notice pages over HTTP and hands them to its view. The constructor registers the
 * presenter with that view, so constructing it is enough to connect the two.
 */
package com.torvivan.st.ui.school.list;

import com.torvivan.st.api.message.MessageApiService;
import com.torvivan.st.base.mvp.BasePresenter;
import com.torvivan.st.base.net.HttpPager;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.base.net.http.TorvivanHttpClient;
import com.torvivan.st.base.net.http.LoadingHttpCallback;
import com.torvivan.st.data.Injection;
import com.torvivan.st.data.entity.msg.NoticeListBean;

public class SchoolPresenter extends BasePresenter implements SchoolContract.Presenter {

    private TorvivanHttpClient mClient = Injection.provideHttpClient();

    /**
     * Built from mClient during field initialisation, so it exists before the constructor body
     * runs.
     */
    private MessageApiService mApi = mClient.createApiService(MessageApiService.class);


    private SchoolContract.View mView;

    public SchoolPresenter(SchoolContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void getNoticeList(Integer currentPage, Integer pageSize) {
        // The callback is given the view and a loading message; only success is handled here,
        // passing the page's items and the overall total to the view.
        mClient.execute(mApi.getNoticeList(currentPage, pageSize), new LoadingHttpCallback<HttpResult<HttpPager<NoticeListBean>>>(mView, "正在获取学校通知") {
            @Override
            public void onSucceed(HttpResult<HttpPager<NoticeListBean>> data) {
                mView.showSchMssage(data.result.getList(),data.result.getTotal());
            }
        });

    }
}
