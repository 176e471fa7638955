/*
 * Declares the view and presenter roles for the location picker. The presenter runs a nearby
 * search and reports back through either a list of places or a no-results tip.
 */
package com.torvivan.st.ui.setting.map;

import com.baidu.mapapi.model.LatLng;
import com.torvivan.st.base.mvp.IBasePresenter;
import com.torvivan.st.base.mvp.IBaseView;
import com.torvivan.st.data.entity.LocationInfo;

import java.util.List;

public interface LocationSelectContact {
	/**
	 * Each callback is expected to dismiss any searching indicator.
	 */
	interface View extends IBaseView<Presenter> {
		/**
		 * 将获取到的位置列表信息显示在界面上
		 *
		 * @param addrList 位置的信息
		 */
		void showAddrList(List<LocationInfo> addrList);

		/**
		 * 显示附近无地点提示
		 */
		void showNoNearbyResultTip();
	}

	interface Presenter extends IBasePresenter {
		/**
		 * 搜索附近的地名信息
		 *
		 * @param key     关键字
		 * @param centerLatLng  当前查找的中心位置
		 */
		void searchNearbyAddrs(String key, LatLng centerLatLng);
	}
}
