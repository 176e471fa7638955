/*
 * Sends the feedback form to the server and reports the result to the view. The constructor
 * registers this presenter with the view and creates the AboutMeApiService from the injected HTTP
 * client. submitQuestion runs the request through a LoadingHttpCallback built with the view. That
 * callback calls isSuccess(true) on success, and isSuccess(false) after the base failure handling.
 */
package com.torvivan.st.ui.main.aboutme.aboutquestion;

import com.torvivan.st.api.aboutme.AboutMeApiService;
import com.torvivan.st.base.mvp.BasePresenter;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.base.net.http.TorvivanHttpClient;
import com.torvivan.st.base.net.http.LoadingHttpCallback;
import com.torvivan.st.data.Injection;

/**
 * Function：问题反馈
 */

public class AboutQuestionPresenter extends BasePresenter implements AboutQuestionContract.Presenter {
    private AboutQuestionContract.View mView;
    private TorvivanHttpClient mTorvivanHttpClient;
    private AboutMeApiService api;

    /**
     * Creating the presenter is enough to connect both sides, since setPresenter is called here;
     * the view must be non-null.
     */
    public AboutQuestionPresenter(AboutQuestionContract.View view) {
        this.mView = view;
        this.mView.setPresenter(this);
        this.mTorvivanHttpClient = Injection.provideHttpClient();
        api = mTorvivanHttpClient.createApiService(AboutMeApiService.class);
    }

    @Override
    public void submitQuestion(String email, String mobile, String name, String picIds, String problem) {
        mTorvivanHttpClient.execute(api.submitQuestion(email, mobile, name, picIds, problem),
                new LoadingHttpCallback<HttpResult>(mView) {
                    @Override
                    public void onSucceed(HttpResult data) {
                        mView.isSuccess(true);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // super.onFailed runs before the view is told, so the base callback's own
                        // failure handling happens first.
                        super.onFailed(e);
                        mView.isSuccess(false);
                    }
                });
    }
}
