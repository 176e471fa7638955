/*
 * Shows the server's password-change page in a web view and lets the page drive the app through a
 * JavaScript bridge. When the page calls gotoLogin, the fragment stops an active SOS service and
 * sends a logout request. Whether the logout succeeds or fails, it clears the current user, opens
 * the login screen and finishes this activity. goBack only closes the activity. The page URL is
 * the configured app base URL plus a fixed path, loaded through loadUrlWithCookie.
 */
package com.torvivan.st.ui.login.modifypass;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvivan.st.R;
import com.torvivan.st.api.login.LoginApiService;
import com.torvivan.st.base.common.fragment.BaseFragment;
import com.torvivan.st.base.config.TorvivanConfig;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.base.net.http.TorvivanHttpClient;
import com.torvivan.st.base.net.http.LoadingHttpCallback;
import com.torvivan.st.data.Injection;
import com.torvivan.st.data.model.AppStateManager;
import com.torvivan.st.data.model.LoginInfoManager;
import com.torvivan.st.service.SosService;
import com.torvivan.st.ui.login.LoginActivity;
import com.torvivan.st.ui.main.aboutme.setting.SettingFragment;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.utils.ServiceUtils;
import com.torvivan.st.widget.webview.ProgressWebView;

public class ModifyPasswordFragment extends BaseFragment {
    private static final String URL = TorvivanConfig.APP_URL + "h5/stUser/enterUpdatePassword?requestType=app";

    @BindView(R.id.wv_content)
    ProgressWebView mWvContent;

    public static ModifyPasswordFragment newInstance() {
        Bundle args = new Bundle();
        ModifyPasswordFragment fragment = new ModifyPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        ButterKnife.bind(this, view);
        initWebView();
        return view;
    }

    private void initWebView() {
        // Page scripts reach the bridge under the name "jsInterface". Only methods marked
        // @JavascriptInterface are exposed, so logoutToLogin cannot be called from the page.
        mWvContent.addJavascriptInterface(new JSInterface(), "jsInterface");
        mWvContent.loadUrlWithCookie(getActivity(), URL);
    }

    /**
     * An inner class, so it can reach the fragment's getActivity and startActivity.
     */
    public class JSInterface {

        @JavascriptInterface
        public void gotoLogin() {
            // The page calls in on the web view's JavaBridge thread; the loading dialog and the
            // change of screen need the main thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    logoutToLogin();
                }
            });
        }

        private void logoutToLogin() {
            AppStateManager manager = AppStateManager.getInstance();
            // Only when SOS is active: it stops the service and clears both the flag and the
            // current SOS record id.
            if (manager.getSosState()) {
                ServiceUtils.stopService(getActivity(), SosService.class);
                manager.setSosState(false);
                manager.setCurrentSosRecordId(null);
            }
            //重新登陆逻辑
            TorvivanHttpClient mHttpClient = Injection.provideHttpClient();
            LoginApiService mLoginApi = mHttpClient.createApiService(LoginApiService.class);
            // The callback shows a "请稍等..." loading dialog on the activity. The returned
            // subscription is not kept.
            mHttpClient.execute(mLoginApi.logout(), new LoadingHttpCallback<HttpResult>(getActivity(), "请稍等...") {
                @Override
                public void onSucceed(HttpResult data) {
                    // The service is stopped again here whatever the earlier SOS state was.
                    // Clearing the current user stops the next screen from treating anyone as
                    // logged in.
                    ServiceUtils.stopService(getActivity(), SosService.class);
                    LoginInfoManager.getsInstance().setCurrentLoginUser(null);
                    startActivity(LoginActivity.getIntent(getActivity()));
                    // Finishing the activity keeps Back from returning to the password page.
                    getActivity().finish();
                }

                @Override
                public void onFailed(Throwable e) {
                    // This override does not call super, so the loading dialog is dismissed
                    // explicitly before the same logout steps as the success path.
                    dismissLoadingDialog();
                    Logger.e(SettingFragment.class.getSimpleName(), "退出登陆失败", (Exception) e);
                    ServiceUtils.stopService(getActivity(), SosService.class);
                    LoginInfoManager.getsInstance().setCurrentLoginUser(null);
                    startActivity(LoginActivity.getIntent(getActivity()));
                    getActivity().finish();
                }
            });
        }

        @JavascriptInterface
        public void goBack() {
            // Closes the hosting activity without logging out or changing any stored state.
            getActivity().finish();
        }
    }
}
