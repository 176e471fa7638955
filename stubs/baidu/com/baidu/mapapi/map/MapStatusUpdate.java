// Stand-in for the Baidu map SDK (renderer): a camera change.
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    final MapStatus mMapStatus;

    MapStatusUpdate(MapStatus mapStatus) {
        mMapStatus = mapStatus;
    }
}
