/*
 * Lets the user pick a location from places near a point on the map and returns it to the calling
 * activity. A location client moves the map to the device's first fix and asks the presenter for
 * nearby places named like the fix. The options menu instead opens a search screen, whose result
 * recenters the map, adds a marker and searches around that point. The presenter answers through
 * showAddrList or showNoNearbyResultTip, and both close the loading dialog. Tapping a row finishes
 * the activity with that place.
 */
package com.torvivan.st.ui.setting.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.torvivan.st.R;
import com.torvivan.st.base.common.fragment.BaseFragment;
import com.torvivan.st.data.Injection;
import com.torvivan.st.data.entity.LocationInfo;
import com.torvivan.st.ui.setting.map.search.LocationSearchActivity;
import com.torvivan.st.utils.Preconditions;
import com.torvivan.st.widget.dialog.LoadingDialog;

import java.util.List;

public class LocationSelectFragment extends BaseFragment implements LocationSelectContact.View {
	@BindView(R.id.map_select)
	TextureMapView mMapSelect;
	@BindView(R.id.lv_addr_list)
	ListView mLvAddrList;
	private BaiduMap mBaiduMap;
	/**
	 * Cleared on the first location fix, so later fixes only update the location dot and never
	 * recenter the map or search again.
	 */
	private boolean mIsFirstLoc = true;
	private LocationClient mLocationClient = null;
	private BDLocationListener mLocationListener = new MapLocationListener();
	private MapLocationAdapter mLocatinAdapter;
	private LocationInfo mLocationInfo = new LocationInfo();//当前的位置信息
	/**
	 * Stays null until the first fix arrives, so opening search before then passes a null city.
	 */
	private String mCurrentCity = null;
	private LocationSelectContact.Presenter mPresenter;
	public static final int REQUEST_LOCATION_CODE = 291;
	public static final String RESPONSE_SELECT_LOCATION = "response_selected_location";
	/**
	 * Non-null once a place has come back from the search screen. The first fix then skips its own
	 * automatic search so it does not replace that result.
	 */
	private LocationInfo mResultLoInfo;
	private LoadingDialog mLoadingDialog;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		//对百度SDK注册位置信息监听
		mLocationClient = Injection.provideBDLocationClient(getActivity(), mLocationListener);
		mLoadingDialog = new LoadingDialog(getActivity());
		mLoadingDialog.setCanceledOnTouchOutside(false);
		mLoadingDialog.setLoadingTip("正在搜索中...");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_location_select, container, false);
		// The list field is bound here and used on the next line, so binding must come before the
		// adapter is set.
		ButterKnife.bind(this, view);
		mLocatinAdapter = new MapLocationAdapter(getActivity());
		mLvAddrList.setAdapter(mLocatinAdapter);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((LocationSelectActivity) getActivity()).getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		// Starts location updates and then hides the list while the dialog shows "searching" until
		// the first result or a no-results callback.
		initMapSetting();
		showNoNearbyResultTip();
		mLoadingDialog.show();
	}

	@Override
	public void onResume() {
		mMapSelect.onResume();

		super.onResume();
	}

	@Override
	public void onPause() {
		mMapSelect.onPause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Location updates stop first so no callback runs against the fields nulled below. The
		// listener also returns early when mMapSelect is null.
		mLocationClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapSelect.onDestroy();
		mMapSelect = null;
		mBaiduMap = null;
		mIsFirstLoc = false;
		mLocationClient = null;
		mLocatinAdapter = null;
		mLocationListener = null;
		mLvAddrList = null;
		// Assumes setPresenter has been called; the hosting activity does this in setUpPresenters.
		mPresenter.onDestroy();
		super.onDestroy();
	}

	@OnItemClick(R.id.lv_addr_list)
	void onSelectedLocation(int position) {
		// The position comes from the list's item click, so it indexes the adapter's current data.
		LocationInfo lo = mLocatinAdapter.getItem(position);
		Intent intent = new Intent();
		// The caller reads the chosen place from RESPONSE_SELECT_LOCATION in its onActivityResult.
		intent.putExtra(RESPONSE_SELECT_LOCATION, lo);
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}

	public static LocationSelectFragment newInstance() {
		Bundle args = new Bundle();
		LocationSelectFragment fragment = new LocationSelectFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void showAddrList(List<LocationInfo> addrList) {
		//隐藏正在搜索的对话框
		dismissDialog();
		mLvAddrList.setVisibility(View.VISIBLE);
		mLocatinAdapter.setData(addrList);
	}

	//显示无法获取位置信息的提示
	@Override
	public void showNoNearbyResultTip() {
		dismissDialog();
		mLvAddrList.setVisibility(View.GONE);
	}

	private void dismissDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	@Override
	public void setPresenter(LocationSelectContact.Presenter presenter) {
		// Rejects a null presenter immediately, so later calls such as onDestroy can use it
		// without checks.
		mPresenter = Preconditions.checkNotNull(presenter);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_select_location, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		if (item.getItemId() == R.id.action_search) {
			// The result comes back through onActivityResult with REQUEST_LOCATION_CODE.
			startActivityForResult(LocationSearchActivity.getIntent(getActivity(), mCurrentCity), REQUEST_LOCATION_CODE);
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	//地图位置设置
	private void initMapSetting() {
		mBaiduMap = mMapSelect.getMap();
		//取消地图缩放按钮
		mMapSelect.showZoomControls(false);
		//去除比例尺
		mMapSelect.showScaleControl(false);
		mBaiduMap.setMyLocationEnabled(true);
		mBaiduMap.setOnMapLongClickListener(new OnMapLongClick());
		//注册定位监听
		mLocationClient.registerNotifyLocationListener(mLocationListener);
		mLocationClient.start();
		//隐藏默认的+ - 号
		int count = mMapSelect.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = mMapSelect.getChildAt(i);
			if (child instanceof ImageView || child instanceof ZoomControls) {
				child.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and other request codes are ignored, and the map keeps its current
		// state.
		if (REQUEST_LOCATION_CODE == requestCode && resultCode == Activity.RESULT_OK) {
			//显示正在搜索的对话框
			if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
				mLoadingDialog.show();
			}
			//获取返回的信息，并移动地图,同时获取周边的信息
			mResultLoInfo = (LocationInfo) data.getParcelableExtra("location_result");
			//设置地图移动
			MapStatus.Builder builder = new MapStatus.Builder();
			builder.target(mResultLoInfo.latLng).zoom(18f);
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

			BitmapDescriptor currentMarker = BitmapDescriptorFactory
					.fromResource(R.mipmap.ic_location_orange);
			MarkerOptions options = new MarkerOptions()
					.position(mResultLoInfo.latLng)
					.icon(currentMarker);

			// Each returned search result adds another marker, because existing overlays are never
			// removed here.
			mBaiduMap.addOverlay(options);
			// The place's name is used as the search keyword around its own coordinates, and the
			// answer replaces the list.
			mPresenter.searchNearbyAddrs(mResultLoInfo.addrName, mResultLoInfo.latLng);
		}
	}

	public class OnMapLongClick implements BaiduMap.OnMapLongClickListener {

		@Override
		public void onMapLongClick(LatLng latLng) {

		}
	}

	private class MapLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			// A null mMapSelect means onDestroy has already run, so a late fix is dropped.
			if (bdLocation == null || mMapSelect == null) {
				return;
			}
			//设置我的位置
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(bdLocation.getRadius())
					.direction(100)
					.latitude(bdLocation.getLatitude())
					.longitude(bdLocation.getLongitude())
					.build();
			mBaiduMap.setMyLocationData(locData);
			MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
					true, null);
			mBaiduMap.setMyLocationConfigeration(config);
			LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

			// The current position is recorded on every fix, even after the first one.
			mLocationInfo.latLng = ll;
			if (mIsFirstLoc) {
				mIsFirstLoc = false;
				if (mResultLoInfo == null) {
					//设置地图移动
					MapStatus.Builder builder = new MapStatus.Builder();
					builder.target(ll).zoom(18f);
					mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
					//获取城市名称
					mCurrentCity = bdLocation.getAddress().city;
					//获取位置名称
					String addr = bdLocation.getLocationDescribe();
					String finalAddr = addr;
					// A description of length 6 gives substring(1, 3), the 2 characters at indexes
					// 1 and 2. Descriptions of 3 characters or fewer, or none, are used whole.
					if (addr != null && addr.length() > 3) {
						finalAddr = addr.substring(1, 3);
					}
					// The result arrives asynchronously through the view callbacks, and these
					// close the loading dialog shown in onViewCreated.
					mPresenter.searchNearbyAddrs(finalAddr, ll);
				}
			}

		}
	}
}
