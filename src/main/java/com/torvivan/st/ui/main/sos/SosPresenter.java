/*
 * Drives the SOS screen: startSos and endSos post a help record to the server and toggle the
 * shared protection flag in AppStateManager, while getHistorySosState restores that flag from the
 * server's view of the student's last record. The flag gates both actions, so start only proceeds
 * when no protection is active and end only when it is. The record id returned by startSos is kept
 * in mRecordId and saved to the state manager, and endSos falls back to the manager's stored id
 * when this instance has none. Every request's subscription is handed to the base presenter's
 * queue.
 */
package com.torvivan.st.ui.main.sos;

import com.torvivan.st.R;
import com.torvivan.st.api.login.jsonresult.UserLoginInfo;
import com.torvivan.st.api.sos.SosApiService;
import com.torvivan.st.api.sos.jsonresult.SosSate;
import com.torvivan.st.base.common.fragment.BaseFragment;
import com.torvivan.st.base.mvp.BasePresenter;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.base.net.HttpResultCode;
import com.torvivan.st.base.net.http.TorvivanHttpClient;
import com.torvivan.st.base.net.http.HttpCallBack;
import com.torvivan.st.data.Injection;
import com.torvivan.st.data.entity.LocationInfo;
import com.torvivan.st.data.model.AppStateManager;
import com.torvivan.st.data.model.LoginInfoManager;
import com.torvivan.st.service.SosService;
import com.torvivan.st.utils.NetworkUtils;
import com.torvivan.st.utils.ResourceUtils;
import com.torvivan.st.utils.ServiceUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class SosPresenter extends BasePresenter implements SosContract.Presenter {
	private static final String TAG = SosPresenter.class.getSimpleName();
	private SosContract.View mView;

	private TorvivanHttpClient mHttpClient;

	private SosApiService mSosApi;

	/**
	 * 登录的用户信息
	 */
	private UserLoginInfo.UserDataBean mLoginInfo;

	/**
	 * Server id of the running help record; null until startSos succeeds in this instance or
	 * endSos loads the saved id.
	 */
	private Long mRecordId;

	private AppStateManager mStateManager;

	/**
	 * Registers itself on the view, then reads the login user once, so mLoginInfo reflects whoever
	 * was logged in when the presenter was built.
	 */
	public SosPresenter(SosContract.View mView) {
		this.mView = mView;
		this.mView.setPresenter(this);

		// init http
		mHttpClient = Injection.provideHttpClient();
		mSosApi = mHttpClient.createApiService(SosApiService.class);

		mLoginInfo = LoginInfoManager.getsInstance().getCurrentLoginUser();
		mStateManager = AppStateManager.getInstance();

	}


	//
	//------------------------网络请求部分，start
	//

	@Override
	public void startSos(final LocationInfo locationInfo) {
		if (mStateManager.getSosState()) {
			mView.showToast("当前已在防护状态下");
			return;
		}

		if (locationInfo == null || locationInfo.addrName == null || locationInfo.latLng == null) {
			mView.showToast(ResourceUtils.getString(R.string.can_not_location));
			return;
		}
		// The start button is disabled before the request and re-enabled only when the request
		// fails or is rejected; on success it stays disabled because protection is then active.
		mView.startSosBtnEnable(false);
		Map<String, Object> param = new HashMap<>();
		param.put("stuId", mLoginInfo.id);
		param.put("stuName", mLoginInfo.name);
		param.put("classId", mLoginInfo.classId);
		param.put("addr", locationInfo.addrName);
		param.put("lat", locationInfo.latLng.latitude);
		param.put("lon", locationInfo.latLng.longitude);
		param.put("kind", "");
		param.put("remark", "");

		Subscription sb = mHttpClient.execute(mSosApi.startSos(param), new HttpCallBack<HttpResult<Long>>(TAG) {
			@Override
			public void onSucceed(HttpResult<Long> data) {
				if (data.code == HttpResultCode.SUCCESS_CODE) {
					mRecordId = data.result;
					mView.afterStartSos(locationInfo, mRecordId);
					mView.startSosBtnEnable(false);
					AppStateManager.getInstance().setCurrentSosRecordId(mRecordId);
					mStateManager.setSosState(true);
				} else {
					mView.showToast("求助失败, 错误码:" + data.code);
					mView.showSoSing(false);
					mView.startSosBtnEnable(true);
				}


			}

			@Override
			public void onFailed(Throwable e) {
				super.onFailed(e);

				// The message depends on whether the device has any network, separating offline
				// from server errors; either way the start button is re-enabled.
				if(!NetworkUtils.isNetworkAvailable()){
					mView.showToast("无法连接网络");
				}else{
					mView.showToast("求助失败");
				}

				mView.startSosBtnEnable(true);

				mView.showSoSing(false);

			}
		});


		addSbToQueue(sb);

	}

	@Override
	public void endSos(final LocationInfo locationInfo) {
		if (!mStateManager.getSosState()) {
			mView.showToast("当前不在防护状态下");
			return;
		}

		if (locationInfo == null) {
			mView.showToast(ResourceUtils.getString(R.string.can_not_location));
			return;
		}

		// Covers a presenter that has no id in memory, such as one created after protection was
		// started elsewhere: the id last saved by the state manager is sent instead.
		if(mRecordId==null){
			//从本地获取防护id
			mRecordId = AppStateManager.getInstance().getLastSosRecordId();
		}

		mView.endSosBtnEnable(false);

		Subscription sb = mHttpClient.execute(mSosApi.endSos(mRecordId), new HttpCallBack<HttpResult>(TAG) {
			@Override
			public void onSucceed(HttpResult data) {
				if (data.code == HttpResultCode.SUCCESS_CODE) {
					// Stopping SosService casts the view to BaseFragment to reach its activity, so
					// this presenter's view must be a BaseFragment.
					mView.afterEndSos(locationInfo, mRecordId);

					//关闭服务
					ServiceUtils.stopService(((BaseFragment) mView).getActivity(), SosService.class);

					mView.showSoSing(false);

					// The end button stays disabled after a successful end; only the failure paths
					// re-enable it.
					mView.endSosBtnEnable(false);

					mStateManager.setSosState(false);
				} else {
					mView.showToast("结束求助失败");
					mView.endSosBtnEnable(true);
				}

			}

			@Override
			public void onFailed(Throwable e) {
				super.onFailed(e);

				if(!NetworkUtils.isNetworkAvailable()){
					mView.showToast("无法连接网络");
				}else{
					mView.showToast("结束求助失败");
				}

				mView.endSosBtnEnable(true);
			}
		});
		addSbToQueue(sb);

	}

	@Override
	public void getHistorySosState() {
		// Asks whether the student's last help record has ended; this callback is built without
		// TAG and overrides only onSucceed.
		Subscription sb = mHttpClient.execute(mSosApi.isHistorySosHasEnd(mLoginInfo.id), new HttpCallBack<HttpResult<SosSate>>() {
			@Override
			public void onSucceed(HttpResult<SosSate> data) {
				// An answer without a usable state is handled like a failure: the saved state stays.
				if (data.code != HttpResultCode.SUCCESS_CODE || data.result == null || data.result.end == null
						|| (!data.result.end && data.result.record == null)) {
					return;
				}
				AppStateManager manager = AppStateManager.getInstance();
				// Not ended means the server's record id is stored so a later endSos can find it,
				// and the view is told protection is still running; ended just clears the flag.
				if (!data.result.end) {

					manager.setSosState(true);
					//顺便把历史防护的记录id记录到本地
					manager.setCurrentSosRecordId(data.result.record.id);

					mView.showHistorySosNotEndState();
				} else {
					manager.setSosState(false);
				}
			}
		});
		addSbToQueue(sb);

	}


	//
	//------------------------网络请求部分，end
	//


	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
