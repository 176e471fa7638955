// Stand-in for the Baidu search SDK (server): what a nearby place search asks for.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {

    String mKeyword;
    LatLng mLocation;
    int mRadius;
    int mPageNum;
    int mPageCapacity = 10;

    public PoiNearbySearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    public PoiNearbySearchOption sortType(PoiSortType sortType) {
        return this;
    }

    public PoiNearbySearchOption location(LatLng location) {
        mLocation = location;
        return this;
    }

    /**
     * In metres.
     */
    public PoiNearbySearchOption radius(int radius) {
        mRadius = radius;
        return this;
    }

    /**
     * From 0.
     */
    public PoiNearbySearchOption pageNum(int pageNum) {
        mPageNum = pageNum;
        return this;
    }
}
