/*
 * Drives the account settings screen: clicks on its rows open the password, about-us and feedback
 * screens, check the server for an app update, or clear image caches on a background task behind a
 * loading dialog. While the app is in protection state, logout first asks for confirmation.
 * Confirming ends the last help record on the server through cancelSos, which goes on to logout
 * only on a success code. logout calls the server and then, whether that succeeds or fails, stops
 * SosService, clears the stored login user and replaces this screen with the login screen.
 */
package com.torvivan.st.ui.main.aboutme.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvivan.st.R;
import com.torvivan.st.api.login.LoginApiService;
import com.torvivan.st.api.sos.SosApiService;
import com.torvivan.st.base.common.fragment.BaseFragment;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.base.net.HttpResultCode;
import com.torvivan.st.base.net.downloader.DownloadApk;
import com.torvivan.st.base.net.http.TorvivanHttpClient;
import com.torvivan.st.base.net.http.LoadingHttpCallback;
import com.torvivan.st.data.Injection;
import com.torvivan.st.data.model.AppStateManager;
import com.torvivan.st.data.model.LoginInfoManager;
import com.torvivan.st.service.SosService;
import com.torvivan.st.ui.login.LoginActivity;
import com.torvivan.st.ui.login.modifypass.ModifyPasswordActivity;
import com.torvivan.st.ui.main.aboutme.aboutquestion.AboutQuestionActivity;
import com.torvivan.st.ui.main.aboutme.aboutus.AboutUsActivity;
import com.torvivan.st.utils.BitmapUtils;
import com.torvivan.st.utils.FormatUtils;
import com.torvivan.st.utils.ImageHelper;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.utils.NetworkUtils;
import com.torvivan.st.utils.ServiceUtils;
import com.torvivan.st.widget.dialog.LoadingDialog;

import java.io.FileNotFoundException;

public class SettingFragment extends BaseFragment {
    private static final String TAG = SettingFragment.class.getSimpleName();

    @BindView(R.id.item_about_us)
    TextView mItemAboutUs;
    @BindView(R.id.item_question_react)
    TextView mItemQuestionReact;
    @BindView(R.id.item_app_update)
    TextView mItemAppUpdate;
    @BindView(R.id.btn_logout)
    TextView mBtnLogout;
    @BindView(R.id.item_clear_cache)
    TextView mItemClearCache;

    /**
     * Created in onCreate and shared by cancelSos and logout to build and run API calls.
     */
    private TorvivanHttpClient mHttpClient;
    /**
     * Set only in logoutEvent, which is also the only path into cancelSos, so cancelSos can rely
     * on it being assigned.
     */
    private AppStateManager mSosManager;

    public SettingFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment SettingFragment.
     */
    public static SettingFragment newInstance() {
        // The fragment is given an empty argument bundle.
        SettingFragment fragment = new SettingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        // Set here so it exists before any click handler can reach cancelSos or logout.
        mHttpClient = Injection.provideHttpClient();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // Through the generated view binder, this fills the annotated fields and attaches click
        // listeners to the six settings views.
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick({R.id.item_modify_password, R.id.item_about_us, R.id.item_question_react, R.id.item_app_update, R.id.item_clear_cache, R.id.btn_logout})
    public void onClick(View view) {
        // The logout button also arrives here but matches no case. Its handling happens in
        // logoutEvent, which the binder calls right after.
        switch (view.getId()) {
            case R.id.item_modify_password:
                startActivity(ModifyPasswordActivity.getIntent(getActivity()));
                break;
            case R.id.item_about_us:
                startActivity(AboutUsActivity.getIntent(getContext()));
                break;
            case R.id.item_question_react:
                startActivity(AboutQuestionActivity.getIntent(getContext()));
                break;
            case R.id.item_app_update:
                new DownloadApk(getActivity()).getServerVer(true);
                break;
            case R.id.item_clear_cache:
                clearCache();
                break;
        }
    }

    @OnClick(R.id.btn_logout)
    void logoutEvent() {
        final AlertDialog dialog;
        mSosManager = AppStateManager.getInstance();
        // While protection state is on, logout needs the user's confirmation and the help record
        // must end first. Otherwise logout runs directly.
        if (mSosManager.getSosState()) {
            dialog = new AlertDialog.Builder(getActivity())
                    .setTitle("防护状态")
                    .setMessage("目前仍处于防护状态下，是否退出登录?")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Confirming does not log out directly: cancelSos calls logout only
                            // after the server accepts the end request.
                            cancelSos();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
        } else {
            logout();
        }
    }

    /**
     * 取消求助
     */
    private void cancelSos() {
        SosApiService sosApi = mHttpClient.createApiService(SosApiService.class);
        // The id of the last help record is the one sent to the server to be ended.
        long record = mSosManager.getLastSosRecordId();

        mHttpClient.execute(sosApi.endSos(record), new LoadingHttpCallback<HttpResult>(getActivity(), "取消防护状态中...") {
            @Override
            public void onSucceed(HttpResult data) {
                // Local state is reset only for a success code: the service stops, the protection
                // flag clears and the current record id is nulled before logout runs. Any other
                // code leaves the user logged in and in protection state.
                if (data.code == HttpResultCode.SUCCESS_CODE) {
                    ServiceUtils.stopService(getActivity(), SosService.class);
                    mSosManager.setSosState(false);
                    mSosManager.setCurrentSosRecordId(null);
                    logout();
                }
            }

            @Override
            public void onFailed(Throwable e) {
                super.onFailed(e);
                // After the loading callback's own failure handling, the toast tells a missing
                // network apart from a failed request.
                if (!NetworkUtils.isNetworkAvailable()) {
                    showToast("无法连接网络");
                } else {
                    showToast("结束求助失败");
                }
            }
        });
    }

    /**
     * 退出当前账号
     */
    private void logout() {
        LoginApiService mLoginApi = mHttpClient.createApiService(LoginApiService.class);
        mHttpClient.execute(mLoginApi.logout(), new LoadingHttpCallback<HttpResult>(getActivity(), "清除登录信息中...") {

            // Both outcomes end the local session the same way, so a failed server logout still
            // stops SosService, forgets the login user and opens the login screen. Finishing the
            // activity keeps the settings screen from remaining behind it.
            @Override
            public void onSucceed(HttpResult data) {
                ServiceUtils.stopService(getActivity(), SosService.class);
                LoginInfoManager.getsInstance().setCurrentLoginUser(null);
                startActivity(LoginActivity.getIntent(getActivity()));
                getActivity().finish();
            }

            @Override
            public void onFailed(Throwable e) {
                // The failure path closes the loading dialog itself and logs the error under this
                // class's name before ending the session.
                dismissLoadingDialog();
                Logger.e(SettingFragment.class.getSimpleName(), "退出登陆失败", (Exception) e);
                ServiceUtils.stopService(getActivity(), SosService.class);
                LoginInfoManager.getsInstance().setCurrentLoginUser(null);
                startActivity(LoginActivity.getIntent(getActivity()));
                getActivity().finish();
            }
        });
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // The dialog is created on the calling thread, then shown and dismissed from onPreExecute
        // and onPostExecute, which run on the UI thread.
        final LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.setLoadingTip("正在清理缓存");
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.show();
            }

            @Override
            protected String doInBackground(Void... params) {
                // The size is measured before clearing so the toast can report how much was freed.
                // If measuring throws FileNotFoundException, the size stays 0 and clearing still
                // runs.
                long cacheSize = 0;
                try {
                    cacheSize = ImageHelper.getCacheSize(getActivity());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                ImageHelper.clearCache(getActivity());
                BitmapUtils.ClearCache();
                // A positive size becomes the formatted text appended to the toast, while 0 yields
                // an empty string, so the toast shows only the message.
                return cacheSize > 0 ? FormatUtils.formatMemorySize(cacheSize) : "";
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                dialog.dismiss();
                showToast("已成功清理缓存" + s);
            }
        }.execute();
    }
}
