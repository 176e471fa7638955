/*
 * Runs nearby place searches and turns the results into LocationInfo entries for the view.
 * searchNearbyAddrs sends a request sorted by distance within a fixed radius. The registered
 * listener receives the answer and calls either showAddrList or showNoNearbyResultTip.
 * Construction links the presenter to the view, so it must happen before the view calls the
 * presenter.
 */
package com.torvivan.st.ui.setting.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.torvivan.st.base.mvp.BasePresenter;
import com.torvivan.st.data.entity.LocationInfo;
import com.torvivan.st.utils.ListUtils;
import com.torvivan.st.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class LocationSelectPresenter extends BasePresenter implements LocationSelectContact.Presenter {
	private LocationSelectContact.View mView;
	private PoiSearch mPoiSearch = null;//POI检索实例
	/**
	 * With the value 500, only places within 500 metres of the center are returned.
	 */
	private int mRadius = 500;//检索半径(单位是米)
	/**
	 * Nothing here changes it, so every search asks for the first page of results.
	 */
	private int mLoadIndex = 0;//检索结果页码
	private OnGetPoiLocResult mOnGetPoiLocResult;

	public LocationSelectPresenter(LocationSelectContact.View view) {
		mView = view;
		// Registers this presenter with the view before the search instance exists, so the view
		// must not start a search from inside setPresenter.
		mView.setPresenter(this);
		mPoiSearch = PoiSearch.newInstance();
		mOnGetPoiLocResult = new OnGetPoiLocResult();
		mPoiSearch.setOnGetPoiSearchResultListener(mOnGetPoiLocResult);
	}

	@Override
	public void searchNearbyAddrs(String key, LatLng centerLatLng) {
		PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption()
				.keyword(key)
				.sortType(PoiSortType.distance_from_near_to_far)
				.location(centerLatLng)
				.radius(mRadius)
				.pageNum(mLoadIndex);
		// Returns right away; the listener registered in the constructor receives the result.
		mPoiSearch.searchNearby(nearbySearchOption);
	}

	@Override
	public void onDestroy() {
		mPoiSearch = null;
		mOnGetPoiLocResult = null;
		super.onDestroy();
	}

	private class OnGetPoiLocResult implements OnGetPoiSearchResultListener {

		@Override
		public void onGetPoiResult(PoiResult poiResult) {
			// Null and not-found results both show the tip. Any other error code other than
			// NO_ERROR falls through both checks and leaves the view unchanged.
			if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
				mView.showNoNearbyResultTip();
				return;
			}
			if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
				List<PoiInfo> addrInfos = poiResult.getAllPoi();
				List<LocationInfo> infos = new ArrayList<>();
				//没有附近无位置信息的提示
				if (ListUtils.isEmpty(addrInfos)) {
					mView.showNoNearbyResultTip();
				} else {
					// Copies only the name, address and coordinates of each place, keeping the
					// order in which they were returned.
					for (int i = 0; i < addrInfos.size(); i++) {
						PoiInfo addrInfo = addrInfos.get(i);
						LocationInfo info = new LocationInfo();
						info.addrName = addrInfo.name;
						info.addrDetail = addrInfo.address;
						info.latLng = addrInfo.location;
						infos.add(info);
					}
					// An exception thrown by the view while showing the list is logged and
					// swallowed, so it does not reach the search callback.
					try {
						mView.showAddrList(infos);
					} catch (Exception e) {
						Logger.e("LocationSelectPresenter", "一个奇怪的错误");
					}
				}

			}
		}

		@Override
		public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
			Logger.i("test", poiDetailResult.getAddress());
		}

		@Override
		public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

		}
	}
}
