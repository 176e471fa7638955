/*
 * Drives the offline-map screen: it settles the current city name, finds that city in the Baidu
 * offline city records, and pushes its state plus a city list to the view. The name comes from
 * LocationManager if stored, else from the location client's last known fix, else from the first
 * location callback that carries a city; each path ends in getCurrentCityInfo then getAllCityList.
 * Download ratios come from the update-info snapshot read in the constructor. Start, pause and
 * delete pass the city id to MKOfflineMap and the list position back to the view, and onDestroy
 * releases the location client and the offline map.
 */
package com.torvivan.st.ui.map.offline;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.torvivan.st.base.config.AppConstants;
import com.torvivan.st.base.mvp.BasePresenter;
import com.torvivan.st.data.Injection;
import com.torvivan.st.data.model.LocationManager;
import com.torvivan.st.utils.ListUtils;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class OfflineMapPresenter extends BasePresenter implements OfflineMapContact.Presenter,
        MKOfflineMapListener {

    private static final String TAG = OfflineMapPresenter.class.getSimpleName();

    /**
     * Null until a city is known; getCurrentCityInfo and getAllCityList both call contains with
     * it, so it must be set before either runs.
     */
    private String mCurrentCityName;

    // 定位相关
    private LocationClient mLocationClient = null;
    private BDLocationListener mBDListener;
    /**
     * Created in getCityList and dismissed by startLocationListener or CityLocationListener, so
     * those rely on getCityList having run first.
     */
    private LoadingDialog mLocateDialog;
    // 城市列表
    ArrayList<OfflineMapBean> mCityList = new ArrayList<>();

    private OfflineMapContact.View mView;
    private MKOfflineMap mkOfflineMap;
    /**
     * Snapshot of download progress read once in the constructor; every ratio this presenter shows
     * comes from this copy.
     */
    private ArrayList<MKOLUpdateElement> mCachedMapList;

    public OfflineMapPresenter(OfflineMapContact.View view) {
        mView = view;
        view.setPresenter(this);
        mkOfflineMap = new MKOfflineMap();
        // Registers this presenter as the offline map's listener before any query is made.
        mkOfflineMap.init(this);
        mCachedMapList = mkOfflineMap.getAllUpdateInfo();
        // A null result becomes an empty list so the ratio loops can iterate without null checks.
        if (mCachedMapList == null) mCachedMapList = new ArrayList<>();

    }

    /**
     * 获取当前城市的地图的信息，在定位成功之后
     */
    public void getCurrentCityInfo() {
        //1、首先查找全国信息
        ArrayList<MKOLSearchRecord> records = mkOfflineMap.getOfflineCityList();
        // Stays null if no record matches, and the view then receives null.
        OfflineMapBean currentCityOffMap = null;
        for (int i = 0; i < records.size(); i++) {
            MKOLSearchRecord rd = records.get(i);
            // Substring match, so a stored name that is part of a record's name counts; a
            // top-level hit stops the whole scan.
            if (rd.cityName.contains(mCurrentCityName)) {
                //说明找到了此城市的名字，直接退出，返回
                currentCityOffMap = convertType(rd);
                break;
            } else {
                ArrayList<MKOLSearchRecord> childCities = rd.childCities;
                if (!ListUtils.isEmpty(childCities)) {
                    //否则可能各区有此城市的信息，需要查询各区，继续循环，直到找到
                    for (int j = 0; j < rd.childCities.size(); j++) {
                        MKOLSearchRecord childrd = childCities.get(j);
                        if (childrd.cityName.contains(mCurrentCityName)) {
                            currentCityOffMap = convertType(childrd);
                            // This break ends only the scan of the children; the outer loop goes
                            // on, so a match in a later record replaces this one.
                            break;
                        }
                    }
                }
            }
        }
        //然后遍历下载列表，刷新进度信息
        for (MKOLUpdateElement element : mCachedMapList) {
            // Matched by name, not id; if several cached entries match, the last one's ratio is
            // kept.
            if (element.cityName.contains(mCurrentCityName)) {
                if (currentCityOffMap != null) currentCityOffMap.ratio = element.ratio;
            }
        }
        // A ratio of 100 marks the bean with isDownloading = true before it is shown.
        if (currentCityOffMap != null && currentCityOffMap.ratio == 100) currentCityOffMap.isDownloading = true;
        mView.showCurrentCityState(currentCityOffMap);
    }

    /**
     * 获取全国城市列表
     */
    private void getAllCityList() {
        //先获取全国
        ArrayList<MKOLSearchRecord> records = mkOfflineMap.getOfflineCityList();
        for (int i = 0; i < records.size(); i++) {
            MKOLSearchRecord rd = records.get(i);
            // A top-level match lists that record's children; a match with no children adds
            // nothing.
            if (rd.cityName.contains(mCurrentCityName)) {
                ArrayList<MKOLSearchRecord> cities = rd.childCities;

                if (!ListUtils.isEmpty(cities)) {
                    for (int j = 0; j < rd.childCities.size(); j++) {
                        OfflineMapBean bean = convertType(rd.childCities.get(j));
                        mCityList.add(bean);
                    }
                }
                break;
            } else {
                ArrayList<MKOLSearchRecord> childCities = rd.childCities;
                if (!ListUtils.isEmpty(childCities)) {
                    //否则可能各区有此城市的信息，需要查询各区，继续循环，直到找到
                    for (int j = 0; j < rd.childCities.size(); j++) {
                        MKOLSearchRecord childrd = childCities.get(j);
                        // A child match clears the list and refills it with every child of that
                        // parent, that is, the matched city and its siblings.
                        if (childrd.cityName.contains(mCurrentCityName)) {
                            //如果包含，直接显示改地区下所有地块信息
                            mCityList.clear();
                            ArrayList<MKOLSearchRecord> cities = rd.childCities;
                            if (!ListUtils.isEmpty(cities)) {
                                for (int j1 = 0; j1 < rd.childCities.size(); j1++) {
                                    OfflineMapBean bean = convertType(rd.childCities.get(j1));
                                    mCityList.add(bean);
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }

        //再获取下载中的列表
        for (int i = 0; i < mCityList.size(); i++) {
            for (int j = 0; j < mCachedMapList.size(); j++) {
                if (mCityList.get(i).cityID == mCachedMapList.get(j).cityID) {
                    //如果相同，则先更新一下下的百分比
                    mCityList.get(i).ratio = mCachedMapList.get(j).ratio;
                }
            }
        }

        //开始对全国列表排序然后显示，前三个为按大小排列的热门城市
        ArrayList<OfflineMapBean> hotCities = new ArrayList<>();
        hotCities.addAll(mCityList);
        Collections.sort(hotCities, new Comparator<OfflineMapBean>() {

            @Override
            public int compare(OfflineMapBean lhs, OfflineMapBean rhs) {
                // Reversed comparison: a larger size sorts first, so hotCities ends up in
                // descending size order.
                return lhs.size < rhs.size ? 1 : ( lhs.size > rhs.size ? -1 : 0 );
            }
        });
        // The main list uses OfflineMapBean's own natural order.
        Collections.sort(mCityList);

        // Prepends the largest entries, so they appear twice, at the head and again in sorted
        // place. With a count of 3 and sizes 20, 80, 50, the head becomes 80, 50, 20, followed by
        // the full sorted list.
        for (int i = 0; i < OfflineMapAdapter.USUALLY_USE_COUNT && i < hotCities.size(); i++) {
            mCityList.add(i, hotCities.get(i));
        }

        //显示全国城市列表
        mView.showAllCities(mCityList);
    }

    /**
     * 首先获取当前城市，然后获取全国的下载情况
     */
    @Override
    public void getCityList() {
        // 1、如果已经存下了当前城市，那么直接拿来用，否则先定位
        mCurrentCityName = LocationManager.getInstance().getCurrentCityName();

        // The cast below requires the view to be an OfflineMapFragment; the dialog stays up until
        // a city is found.
        if (mCurrentCityName == null) {
            //1.1、还没有城市信息，先定位
            mLocateDialog = new LoadingDialog(((OfflineMapFragment)mView).getActivity());
            mLocateDialog.setCancelable(true);
            mLocateDialog.setLoadingTip("正在定位城市");
            mLocateDialog.show();
            startLocationListener();
        } else {
            //1.2、已有城市信息，直接获取当前城市的下载的详情
            getCurrentCityInfo();
            //获取全国详情
            getAllCityList();
        }
    }

    /**
     * 还没有城市信息的时候，需要定位一下获取城市，开启定位后，后面的逻辑从onReceiveLocation之后执行
     */
    private void startLocationListener() {
        mBDListener = new CityLocationListener();
        mLocationClient = Injection.provideBDLocationClient(AppConstants.getApplication(), mBDListener);
        try {
            // Any exception here, such as from a null last location, leaves the name null, so live
            // locating starts below.
            mCurrentCityName = mLocationClient.getLastKnownLocation().getCity();
        } catch (Exception e) {
            // 没有上次的定位结果，继续开启定位
        }
        if (mCurrentCityName == null) {
            //开启定位，获取城市，然后显示
            mLocationClient.registerNotifyLocationListener(mBDListener);
            mLocationClient.start();
        } else {
            // 上次定位已有城市，直接显示
            LocationManager.getInstance().setCurrentCityName(mCurrentCityName);
            getCurrentCityInfo();
            getAllCityList();
            mLocateDialog.dismiss();
        }
    }

    private class CityLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Only the first fix whose address has a city is used. Later callbacks are ignored
            // once the name is set.
            if (mCurrentCityName == null && bdLocation.getAddress() != null && bdLocation.getAddress().city != null) {
                mCurrentCityName = bdLocation.getAddress().city;
                LocationManager.getInstance().setCurrentCityName(mCurrentCityName);
                //1.1、说明已经ＯＫ了，直接获取当前城市的下载的详情
                getCurrentCityInfo();
                getAllCityList();
                // The listener stays registered after this; onDestroy unregisters it.
                mLocateDialog.dismiss();
            }
        }
    }

    /**
     * Copies only id, name and size; ratio and isDownloading are left for the callers to set.
     */
    private OfflineMapBean convertType(MKOLSearchRecord rd) {
        OfflineMapBean bean = new OfflineMapBean();
        bean.cityID = rd.cityID;
        bean.cityName = rd.cityName;
        bean.size = rd.size;
        return bean;
    }


    @Override
    public void startDownload(int position, int cityId) {
        // position is only passed back to the view so it can update that row.
        mkOfflineMap.start(cityId);
        mView.showStartDownload(position);
    }

    @Override
    public void pauseDownload(int position, int cityId) {
        mkOfflineMap.pause(cityId);
        mView.showDownPause(position);
    }

    @Override
    public void deleteDownload(int position, int cityId) {
        mkOfflineMap.remove(cityId);
        mView.showDeleteMap(position);
    }

    // 离线地图下载状态变化会回调这个函数
    @Override
    public void onGetOfflineMapState(int type, int state) {

    }


    @Override
    public void onDestroy() {
        Logger.e(TAG, "it is destroy!");
        // Unregisters and stops only when locating was started; the references are cleared either
        // way.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(mBDListener);
            mLocationClient.stop();
        }
        mLocationClient = null;
        mBDListener = null;
        // Releases the offline map created in the constructor.
        mkOfflineMap.destroy();
        super.onDestroy();
    }

}
