// Stand-in for the Baidu map SDK (renderer): accepts the map calls, draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    BaiduMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }

    public void addOverlay(MarkerOptions options) {
    }

    public void showInfoWindow(InfoWindow infoWindow) {
    }

    /**
     * The listener is dropped here, unlike the Baidu SDK: onMapLongClick is never called.
     */
    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
    }
}
