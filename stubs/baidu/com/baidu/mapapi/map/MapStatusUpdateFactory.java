// Stand-in for the Baidu map SDK (renderer): makes camera changes.
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus mapStatus) {
        return new MapStatusUpdate();
    }
}
