/*
 * SOS screen that shows the user's position on a Baidu map and lets the user start or end an SOS
 * through a presenter. Fixes from the LocationClient go through MapLocationListener into the
 * shared mLocationInfo, which the start, end and relocate handlers and sendServiceMsg read. The
 * presenter answers through afterStartSos and afterEndSos, which switch the buttons and start or
 * stop SosService. The order matters: setPresenter before the view is created, onCreate makes the
 * client, onViewCreated starts it and asks for the saved SOS state, and onDestroyView stops it.
 */
package com.torvivan.st.ui.main.sos;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.torvivan.st.R;
import com.torvivan.st.base.common.fragment.BaseFragment;
import com.torvivan.st.data.Injection;
import com.torvivan.st.data.entity.LocationInfo;
import com.torvivan.st.data.model.AppStateManager;
import com.torvivan.st.service.SosService;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.utils.Preconditions;
import com.torvivan.st.widget.dialog.CommonAlertDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class SosFragment extends BaseFragment implements SosContract.View {

	private final static String TAG = SosFragment.class.getSimpleName();
	@BindView(R.id.map_sos) MapView mMapSos;
	@BindView(R.id.tv_end_sos) TextView mTvEndSos;
	@BindView(R.id.tv_start_sos) TextView mTvStartSos;
	@BindView(R.id.iv_location_again) ImageView mIvLocationAgain; // 重新定位
	@BindView(R.id.tv_help_help_help) TextView mTvHelpHelpHelp;
	@BindView(R.id.lly_helping) LinearLayout mLlyHelping;
	@BindView(R.id.iv_sos_radar) ImageView mIvSosRadar;
	@BindView(R.id.fly_map) FrameLayout mFlyMap;

	private Animation mAnimSlidedownPop;
	private BaiduMap mBaiduMap;
	private LocationClient mLocationClient = null;
	private BDLocationListener mLocationListener = new MapLocationListener();
	/**
	 * One-shot recentring counter: onResume sets it to 0, the next fix moves the camera and raises
	 * it to 1, and later fixes leave the camera alone.
	 */
	int mIsFirstLoc = 0;
	private InfoWindow mInfoWindow;
	/**
	 * Filled in place by each fix; it starts empty, so latLng and addrName stay null until the
	 * first fix arrives or setLocation replaces the object.
	 */
	private LocationInfo mLocationInfo = new LocationInfo();
	private Animation mAnimScaleSosTip;
	private List<LatLng> mLocations = new ArrayList<LatLng>();
	private SosContract.Presenter mPresenter;
	private boolean isViewPrepared;// 标志位，View已经初始化完成。
	private boolean isVisible;// 标志位，fragment是否可见
	/**
	 * Follows the user-visible hint; while true, each fix redraws the address info window.
	 */
	private boolean isShowInfo;

	private AppStateManager mStateManager;
	private Subscription mSbDotDotDot;

	@Override
	public void showPoint(LatLng ll) {
		mLocations.add(ll);
		MapStatus.Builder builder = new MapStatus.Builder();
		builder.target(ll).zoom(18.0f);
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
	}

	@Override
	public void startSosBtnEnable(boolean isEnable) {
		if (!isEnable) {
			mTvStartSos.setBackgroundResource(R.drawable.selector_bg_corner_gray);
		} else {
			mTvStartSos.setBackgroundResource(R.drawable.selector_bg_corner_blue);
		}
		mTvStartSos.setEnabled(isEnable);
	}

	@Override
	public void endSosBtnEnable(boolean isEnable) {
		mTvEndSos.setEnabled(isEnable);
	}

	/**
	 * Idle layout: start enabled in blue, end disabled in gray, helping banner hidden.
	 */
	private void setEndSosUnable() {
		mTvStartSos.setBackgroundResource(R.drawable.selector_bg_corner_blue);
		mTvStartSos.setEnabled(true);

		mTvEndSos.setEnabled(false);
		mTvEndSos.setBackgroundResource(R.drawable.selector_bg_corner_gray);
		showSoSing(false);
	}

	/**
	 * Active layout: start disabled in gray, end enabled in white, helping banner shown.
	 */
	private void setStartSosUnable() {
		mTvStartSos.setBackgroundResource(R.drawable.selector_bg_corner_gray);
		mTvStartSos.setEnabled(false);

		mTvEndSos.setEnabled(true);
		mTvEndSos.setBackgroundResource(R.drawable.selector_bg_corner_white);
		showSoSing(true);
	}

	@Override
	public void afterStartSos(LocationInfo locationInfo, Long record) {
		// The buttons switch before the service starts, so the screen shows the active state even
		// if starting the service fails.
		setStartSosUnable();
		sendServiceMsg(record, true);
	}

	@Override
	public void afterEndSos(LocationInfo locationInfo, Long record) {
		setEndSosUnable();
		sendServiceMsg(record, false);
	}

	@Override
	public void showSoSing(boolean isShow) {
		// The bounce starts before the banner becomes visible; hiding clears it so a running
		// animation does not go on while the banner is gone.
		if (isShow) {
			mLlyHelping.startAnimation(mAnimSlidedownPop);
			mLlyHelping.setVisibility(View.VISIBLE);
		} else {
			mLlyHelping.clearAnimation();
			mLlyHelping.setVisibility(View.GONE);

		}
	}

	/*
	 * 历史SOS状态
	*/
	@Override
	public void showHistorySosNotEndState() {
		// The saved state says an SOS was still active when the screen was last left. The screen
		// then takes the active layout and the user must choose, because the dialog cannot be
		// cancelled: continuing restarts the service with the last record id without asking the
		// presenter, and closing ends the SOS through the presenter like the end button.
		if (mStateManager.getSosState()) {

			setStartSosUnable();
			final Long recordId = AppStateManager.getInstance().getLastSosRecordId();
			CommonAlertDialog dialog = new CommonAlertDialog.Builder(getActivity()).setTitle("防护状态")
				.setMessage("上次离开时未结束防护状态，是否继续开启防护?")
				.setPositiveButton("继续", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sendServiceMsg(recordId, true);
						dialog.dismiss();
					}
				})
				.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mPresenter.endSos(mLocationInfo);
						dialog.dismiss();
					}
				})
				.setCancelable(false)
				.create();
			dialog.show();
		} else {

			setEndSosUnable();
		}
	}

	/**
	 * recordOrNot true starts SosService, false stops it. The location extras are added only on
	 * start and once a fix has arrived; without them the service waits for its own fixes.
	 */
	private void sendServiceMsg(Long recordId, boolean recordOrNot) {
		Intent intent = SosService.getIntent(getActivity());
		// The extra key is spelled as it stands, and the service side has to read it under the
		// same string.
		intent.putExtra("rcordId", recordId);
		if (recordOrNot && mLocationInfo.latLng != null) {
			intent.putExtra("lat", mLocationInfo.latLng.latitude);
			intent.putExtra("lng", mLocationInfo.latLng.longitude);
			intent.putExtra("addr", mLocationInfo.addrName);
		}
		if (recordOrNot) {
			getActivity().startService(intent);
			Logger.i(TAG, "服务已经开始");
		} else {
			getActivity().stopService(intent);
			Logger.i(TAG, "服务已经结束");
		}

	}

	@OnClick(R.id.iv_location_again)
	void refreshLocation() {
		// A fix with no address description counts as no fix, so the toast shows even when latLng
		// is set.
		if (mLocationInfo == null || mLocationInfo.addrName == null || mLocationInfo.latLng == null) {
			showToast("无法获取定位，请检查您的定位设置");
		} else {
			MapStatus.Builder builder = new MapStatus.Builder();
			builder.target(mLocationInfo.latLng).zoom(18.0f);
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
		}
	}

	@OnClick(R.id.tv_start_sos)
	void startSosEvent() {
		// Passes the shared location object as it is, which may still have null coordinates before
		// the first fix.
		mPresenter.startSos(mLocationInfo);
	}

	@OnClick(R.id.tv_end_sos)
	void endSosEvent() {
		mPresenter.endSos(mLocationInfo);
	}

	public static SosFragment newInstance() {
		Bundle args = new Bundle();
		SosFragment fragment = new SosFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Needs the client made in onCreate; starting it here pairs with the stop in onDestroyView, so
	 * each new view starts it again.
	 */
	private void initMapConfig() {
		mBaiduMap = mMapSos.getMap();
		mMapSos.showZoomControls(false); // 隐藏缩放控件
		mMapSos.showScaleControl(false); // 隐藏比例尺

		mBaiduMap.setMyLocationEnabled(true);

		mLocationClient.registerNotifyLocationListener(mLocationListener);
		mLocationClient.start();
	}

	/**
	 * 隐藏百度LOGO和自带图标
	 */
	private void initMapUI() {
		int count = mMapSos.getChildCount();
		// Only direct children of the MapView are checked, and INVISIBLE keeps their layout space
		// so the map does not shift.
		for (int i = 0; i < count; i++) {
			View child = mMapSos.getChildAt(i);
			if (child instanceof ImageView || child instanceof ZoomControls) {
				child.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void setPresenter(SosContract.Presenter presenter) {
		mPresenter = Preconditions.checkNotNull(presenter);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mStateManager = AppStateManager.getInstance();
		// The client lives as long as the fragment rather than its view, and onDestroy drops it.
		mLocationClient = Injection.provideBDLocationClient(getActivity(), mLocationListener);

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// 初始化地图之前调用
		getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);

		View view = inflater.inflate(R.layout.fragment_sos, container, false);
		ButterKnife.bind(this, view);

		mAnimSlidedownPop = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_bounce);

		// The banner starts hidden; it appears only when the saved state or a started SOS calls
		// showSoSing(true).
		mLlyHelping.setVisibility(View.GONE);
		mAnimScaleSosTip = AnimationUtils.loadAnimation(getActivity(), R.anim.scle_in_n_out);
		// With an infinite repeat count this animation loops until it is cleared.
		mAnimScaleSosTip.setRepeatCount(Animation.INFINITE);
		isViewPrepared = true;
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
	}

	private void lazyLoad() {
		if (!isViewPrepared || !isVisible) {
			return;
		}
	}

	private void onInvisible() {

		isShowInfo = false;
	}

	private void onVisible() {
		lazyLoad();
		// From here the next fix draws the info window; onInvisible stops that.
		isShowInfo = true;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initMapConfig();
		initMapUI();
		// The map and bound views are set up first because the presenter's reply switches buttons
		// and may show a dialog.
		mPresenter.getHistorySosState();
	}

	@Override
	public void onResume() {
		mMapSos.onResume();
		// Resetting makes the first fix after every resume bring the camera back to the user.
		mIsFirstLoc = 0;
		super.onResume();
	}

	@Override
	public void onPause() {
		mMapSos.onPause();
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// The map belongs to this view and the client is started for it; a pager that creates the
		// view again starts the client again in initMapConfig.
		// The client is stopped before mMapSos is nulled. Any fix still delivered then hits the
		// null check in onReceiveLocation and is dropped.
		mLocationClient.stop();
		// The location layer is switched off before the map is destroyed, and mMapSos is nulled
		// afterwards so the listener's guard can see the view is gone.
		mBaiduMap.setMyLocationEnabled(false);
		mMapSos.onDestroy();
		mMapSos = null;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Nulled only here, after onDestroyView has stopped it, since a recreated view reuses the
		// same client.
		mLocationClient = null;
		mPresenter.onDestroy();
		super.onDestroy();

	}

	public void setLocation(LocationInfo llInfo) {
		this.mLocationInfo = llInfo;

	}

	private class MapLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			// mMapSos is null between onDestroyView and a new view, so fixes arriving then change
			// nothing.
			if (bdLocation == null || mMapSos == null) return;
			MyLocationData locData = new MyLocationData.Builder().accuracy(bdLocation.getRadius())
				.direction(100)
				.latitude(bdLocation.getLatitude())
				.longitude(bdLocation.getLongitude())
				.build();
			mBaiduMap.setMyLocationData(locData);

			MyLocationConfiguration configuration = new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, null);
			mBaiduMap.setMyLocationConfigeration(configuration);

			// The same fix is written into mLocationInfo in place, so an object given through
			// setLocation also receives it.
			final LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
			String addr = bdLocation.getLocationDescribe();
			mLocationInfo.latLng = ll;
			mLocationInfo.addrName = addr;
			if (isShowInfo) {
				TextView view = new TextView(getActivity());
				view.setGravity(Gravity.CENTER);
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				view.setBackgroundResource(R.drawable.bg_location_detail);
				view.setText(addr);
				// The TextView is turned into a bitmap and drawn at the fix, moved by the given
				// vertical offset; each fix replaces the previous window.
				mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), ll, -47, null);
				mBaiduMap.showInfoWindow(mInfoWindow);
			} else {
				mInfoWindow = null;
			}

			// Example: after onResume the counter is 0, so the first fix centres at zoom 18 and
			// sets it to 1; the second fix fails the check and the user's panning is left alone.
			if (mIsFirstLoc < 1) {
				mIsFirstLoc++;
				MapStatus.Builder builder = new MapStatus.Builder();
				builder.target(ll).zoom(18.0f);
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
			}

		}
	}
}
