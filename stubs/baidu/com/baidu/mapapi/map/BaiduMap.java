// Stand-in for the Baidu map SDK (renderer): accepts the map calls, keeps the last camera and my-location data, draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    private MapStatus mMapStatus;
    private MyLocationData mLocationData;

    BaiduMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
        mLocationData = data;
    }

    public MyLocationData getLocationData() {
        return mLocationData;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mMapStatus = update.mMapStatus;
    }

    public MapStatus getMapStatus() {
        return mMapStatus;
    }

    public void addOverlay(MarkerOptions options) {
    }

    public void showInfoWindow(InfoWindow infoWindow) {
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
    }
}
