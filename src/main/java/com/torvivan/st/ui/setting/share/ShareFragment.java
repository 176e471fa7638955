/*
 * Shows the share screen: once the view exists it requests app download info and loads the
 * returned QR code image into the image view. Its two rows either open an SMS composer or the
 * ShareSDK one-key share panel, both prefilled with the share_text string. onCreate must run
 * before onViewCreated, because the HTTP client and API service it builds are used by the download
 * request. The request's subscription is kept so onDestroy can cancel it while it is still
 * pending.
 */
package com.torvivan.st.ui.setting.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.torvivan.st.R;
import com.torvivan.st.api.info.AppInfoApiService;
import com.torvivan.st.api.info.jsonresult.AppDownloadInfo;
import com.torvivan.st.base.common.fragment.BaseFragment;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.base.net.http.TorvivanHttpClient;
import com.torvivan.st.base.net.http.HttpCallBack;
import com.torvivan.st.data.Injection;
import com.torvivan.st.utils.ImageHelper;
import com.torvivan.st.widget.dialog.TorvivanToast;

import rx.Subscription;

public class ShareFragment extends BaseFragment {

	@BindView(R.id.ln_message)
	LinearLayout      mLnMessage;
	@BindView(R.id.ln_share_sdk)
	LinearLayout      mLnShareSdk;
	@BindView(R.id.iv_2d_code)
	ImageView         mIv2dCode;
	private TorvivanHttpClient mHttpClient;
	private AppInfoApiService mApiService;
	/**
	 * Holds the in-flight download-info request so it can be unsubscribed in onDestroy.
	 */
	private Subscription      mSbGetDownLoadInfo;

	@OnClick({ R.id.ln_message, R.id.ln_share_sdk })
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ln_message: // 发短信
				sendMessageShare();
				break;
			case R.id.ln_share_sdk: // 微信等分享

				showShark();

				break;

		}
	}



	public static ShareFragment newInstance() {
		Bundle args = new Bundle();
		ShareFragment fragment = new ShareFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHttpClient = Injection.provideHttpClient();
		mApiService = mHttpClient.createApiService(AppInfoApiService.class);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_share, container, false);
		// Binding before returning means the fields are set when onViewCreated starts the request
		// whose callback writes into mIv2dCode.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getDownloadInfo();
	}

	private void getDownloadInfo() {
		mSbGetDownLoadInfo = mHttpClient.execute(mApiService.getAppDownloadInfo(), new
				HttpCallBack<HttpResult<AppDownloadInfo>>() {
			@Override
			public void onSucceed(HttpResult<AppDownloadInfo> result) {
				// A success with no payload leaves the image view empty and shows nothing; only
				// onFailed shows a toast.
				if (result.result != null)
				{
					ImageHelper.loadImage(getActivity(), result.result.qrcodeUrl, mIv2dCode);
				}
			}

			@Override
			public void onFailed(Throwable e) {
				super.onFailed(e);
				TorvivanToast.showToast("下载二维码失败");
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unsubscribing stops the callback from loading an image into a fragment that has already
		// been destroyed when the request is still running.
		if(!mSbGetDownLoadInfo.isUnsubscribed())
		{
			mSbGetDownLoadInfo.unsubscribe();
		}
	}

	private void sendMessageShare() {
		String shareText = getString(R.string.share_text);
		// smsto: with no number opens a message composer without a recipient; the text is put
		// under both sms_body and EXTRA_TEXT so apps reading either key receive it.
		Uri smsToUri = Uri.parse("smsto:");
		Intent mIntent = new android.content.Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
		mIntent.putExtra("sms_body", shareText);
		mIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		startActivity(mIntent);
	}

	void showShark() {
		String shareText = getString(R.string.share_text);
		String shareWebSite = getString(R.string.share_website);
		// 在使用SDK各种功能之前都需要执行此方法
		ShareSDK.initSDK(getActivity(), "YOUR_SHARESDK_APP_KEY");
		// The same website string serves as the title link, the shared URL and the site URL, and
		// the app name serves as both title and site name.
		OnekeyShare oks = new OnekeyShare();

		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(getString(R.string.app_name));

		// titleUrl是标题的网络链接
		oks.setTitleUrl(shareWebSite);

		// text是分享文本
		oks.setText(shareText);

		// url是分享链接
		oks.setUrl(shareWebSite);

		// comment是我对这条分享的评论
		oks.setComment(shareText);

		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));

		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(shareWebSite);

		// 启动分享GUI
		oks.show(getContext());
	}

}
