// Stand-in for the Baidu map SDK (renderer): a camera change.
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    MapStatusUpdate() {
    }
}
