package com.torvivan.st.ui.map.offline;

import com.torvivan.st.base.mvp.IBasePresenter;
import com.torvivan.st.base.mvp.IBaseView;

import java.util.List;

/**
 * Contract between the offline-map screen and its presenter. Positions index the view's city list,
 * and ids identify the city.
 */
public interface OfflineMapContact {

    interface View extends IBaseView<Presenter> {

        /**
         * 显示当前下载城市的状态
         * @param currentCity 当前下载城市
         */
        void showCurrentCityState(OfflineMapBean currentCity);


        /**
         * 点击开始下载之后回调
         */
        void showStartDownload(int position);

        /**
         * 展示下载进度
         */
        void showDownloadProgress(int position, int percent);

        /**
         * 展示下载成功
         */
        void showDownloadCompleted(int position);

        /**
         * 展示下载暂停
         */
        void showDownPause(int position);

        /**
         * 展示删除地图
         */
        void showDeleteMap(int position);

        /**
         * 展示全部城市
         * @param offlineMapBeanList 数据
         */
        void showAllCities(List<OfflineMapBean> offlineMapBeanList);


    }

    /**
     * Each action takes both the list position and the city id. Both must refer to the same city.
     */
    interface Presenter extends IBasePresenter {

        /**
         * 开始下载指定城市的地图
         * @param position   下载 城市所处的在列表中的位置
         * @param id  下载 城市的ｉｄ
         */
        void startDownload(int position, int id);

        /**
         * 暂停下载指定城市的地图
         * @param position  暂停 城市所处的在列表中的位置
         * @param id  暂停 城市的ｉｄ
         */
        void pauseDownload(int position, int id);

        /**
         * 删除下载指定城市的地图
         * @param position 删除 城市所处的在列表中的位置
         * @param id 删除 城市的ｉｄ
         */
        void deleteDownload(int position, int id);

        /**
         * 刷新数据
         */
        void getCityList();
    }
}
