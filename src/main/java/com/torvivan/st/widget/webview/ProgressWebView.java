/*
 * A WebView that hides the page behind a page-coloured cover and a thin horizontal progress bar
 * until loading finishes. It loads URLs with cookies kept in shared preferences and handles
 * expired logins. loadUrlWithCookie resolves relative paths against the app base URL and remembers
 * the result in mUrl. It also copies the stored cookies into the cookie manager and sends them as
 * a Cookie header. When a finished page's URL contains the login entry path, showSource logs in
 * again with the stored account and password and reloads mUrl, or shows a dialog if that login
 * fails. The inner chrome client drives the bar and forwards progress to an optional listener.
 */
package com.torvivan.st.widget.webview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.torvivan.st.R;
import com.torvivan.st.api.login.LoginApiService;
import com.torvivan.st.api.login.jsonresult.UserLoginInfo;
import com.torvivan.st.base.config.AppConstants;
import com.torvivan.st.base.config.TorvivanConfig;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.base.net.http.TorvivanHttpClient;
import com.torvivan.st.base.net.http.HttpCallBack;
import com.torvivan.st.data.Injection;
import com.torvivan.st.data.model.LoginInfoManager;
import com.torvivan.st.data.tb.HistoryLoginUser;
import com.torvivan.st.data.tb.HistoryLoginUser_Table;
import com.torvivan.st.ui.login.LoginActivity;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.widget.dialog.CommonAlertDialog;
import com.torvivan.st.widget.dialog.TorvivanToast;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Note:增强型webview
 */
public class ProgressWebView extends WebView {
    private ProgressBar mProgressBar;
    private View mForeCoverLayout;
    private Context mContext;
    private OnProgressListener mProgressListener;
    /**
     * Marker for a login-expired response. The page-finished handler passes this exact string to
     * showSource, which looks for it as a substring.
     */
    private static final String ERROR_LOGIN = "{\"code\":300,\"msg\":\"请重新登录\",\"success\":false}";
    /**
     * The last URL passed through loadUrlWithCookie, reloaded after a successful re-login. It
     * stays null until that method runs.
     */
    private String mUrl;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        // This full-size cover hides the page while it loads. onPageFinished hides it on every
        // page except the login entry page.
        mForeCoverLayout = new View(context);
        mForeCoverLayout.setBackgroundResource(R.color.bg_common_page);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mForeCoverLayout.setLayoutParams(lp1);
        addView(mForeCoverLayout);

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar spans the full width and is 6 pixels high.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 6);
        mProgressBar.setLayoutParams(layoutParams);
        Drawable drawable = context.getResources().getDrawable(R.drawable.progress_webview);
        mProgressBar.setProgressDrawable(drawable);
        addView(mProgressBar);

        // The chrome client feeds progress to the bar; initWebViewSetting then installs the web
        // view client.
        setWebChromeClient(new WebChromeClient());
        initWebViewSetting();
    }

    private void initWebViewSetting() {
        //获取设置对象
        WebSettings webSettings = getSettings();
        //设置缓存的模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持JS
        webSettings.setJavaScriptEnabled(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //启用应用缓存
        webSettings.setAppCacheEnabled(true);
        //启用localStorage
        webSettings.setDomStorageEnabled(true);
        //启用数据库
        webSettings.setDatabaseEnabled(true);

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load every navigated URL itself.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // On the login entry page, the cover and bar stay as they are and the re-login
                // path in showSource starts.
                if (url.contains("account/entry")) {
                    showSource(ERROR_LOGIN);
                } else {
                    mProgressBar.setVisibility(GONE);
                    mForeCoverLayout.setVisibility(GONE);
                }
            }

            @Override
            public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only shows a toast; hiding the cover and bar is left to onPageFinished.
                TorvivanToast.showToast("访问网络失败");
            }
        });
    }

    /**
     * 滚动时进度条一直显示在最上面
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The cast relies on the bar holding AbsoluteLayout params as a child of this view.
        // Setting x and y to the scroll offsets keeps the bar at the top of the visible area.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) mProgressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        mProgressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Shows the bar again after setProgressListener has hidden it, so each new load
            // displays progress.
            if (mProgressBar.getVisibility() == GONE) {
                mProgressBar.setVisibility(VISIBLE);
            }
            mProgressBar.setProgress(newProgress);
            if (mProgressListener != null) {
                mProgressListener.onProgressChanged(view, newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public interface OnProgressListener {

        void onProgressChanged(WebView view, int newProgress);

    }

    public void setProgressListener(OnProgressListener l) {
        this.mProgressListener = l;
        // Hides the bar and installs a fresh chrome client. The bar returns on the next progress
        // event.
        mProgressBar.setVisibility(GONE);
        setWebChromeClient(new WebChromeClient());
    }

    /**
     * Load all server cookies to WebView
     *
     * @return cookie header map for the webview request
     */
    public Map<String, String> syncCookie(Context context, String url) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication());
        // A missing key yields an empty set, which gives an empty Cookie header and sets no
        // cookies.
        Set<String> cookies = preferences.getStringSet("cookies_x", new HashSet<String>());
        StringBuilder cookieSb = new StringBuilder();
        // Each entry is appended with a trailing semicolon, and the last one is cut off. So
        // entries a=1 and b=2 become a=1;b=2, in set iteration order.
        for (String cookieI : cookies) {
            cookieSb.append(cookieI + ";");
            Logger.v("WebView", "Adding cookie header");
        }
        // 去掉末尾的分号
        String cookieStr = cookieSb.length() > 0 ? cookieSb.toString().substring(0, cookieSb.length() - 1) : "";
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // Session cookies are cleared first. Each stored cookie is then set for the URL, and sync
        // writes the cookie manager's state to storage.
        cookieManager.removeSessionCookie();// 移除
        // setCookie takes one cookie per call.
        for (String cookieI : cookies) {
            cookieManager.setCookie(url, cookieI);
        }
        CookieSyncManager.getInstance().sync();
        Map<String, String> mapCookie = new HashMap<String, String>();
        // The same cookies also go out as a request header, so the first request carries them.
        mapCookie.put("Cookie", cookieStr);
        return mapCookie;
    }

    /**
     * 判断是否登陆过期，进行重新登陆操作
     */
    public void showSource(String response) {
        Logger.d("html content", response);
        // The response is trimmed before matching; only a response containing the marker starts
        // the re-login.
        if (response.trim().contains(ERROR_LOGIN)) {
            // The dialog is built up front but shown only when the silent re-login fails.
            // Confirming opens the login screen, and cancelling steps back in history.
            final CommonAlertDialog dialog = new CommonAlertDialog.Builder(mContext)
                    .setTitle("登陆失效")
                    .setMessage("登陆失效，请重新验证密码")
                    .setPositiveButton("重新登陆", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mContext.startActivity(LoginActivity.getIntent(mContext));
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            goBack();
                        }
                    }).create();
            TorvivanHttpClient httpClient = Injection.provideHttpClient();
            LoginApiService loginApi = httpClient.createApiService(LoginApiService.class);
            UserLoginInfo.UserDataBean user = LoginInfoManager.getsInstance().getCurrentLoginUser();

            // Looks up the stored credentials by the current user's login name and takes a single
            // matching row.
            HistoryLoginUser lastLoginUser = SQLite.select()
                    .from(HistoryLoginUser.class)
                    .where(HistoryLoginUser_Table.account.eq(user.loginName))
                    .querySingle();
            String account = lastLoginUser.getAccount();
            String password = lastLoginUser.getPassword();
            httpClient.execute(loginApi.handleLogin(account, password),
                    new HttpCallBack<HttpResult<UserLoginInfo>>() {
                        @Override
                        public void onSucceed(HttpResult<UserLoginInfo> data) {
                            //登陆成功，重新加载数据
                            loadUrlWithCookie(mContext, mUrl);
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            super.onFailed(throwable);
                            dialog.show();
                        }
                    });

        }
    }

    public void loadUrlWithCookie(Context context, String url) {
        // Absolute http or https URLs pass through unchanged. Anything else is treated as a path
        // under the app base URL, so /order/list becomes order/list appended to that base.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            if (url.startsWith(File.separator)) {
                // Offset by 1 position
                url = url.substring(1, url.length());
            }
            url = TorvivanConfig.APP_URL + url;
        }
        // Stored before loading, so a later re-login reloads the resolved URL rather than the raw
        // argument.
        this.mUrl = url;
        Map<String, String> extraHeaders = syncCookie(context, url);
        loadUrl(url, extraHeaders);
    }
}
