// Stand-in for the Baidu map SDK (renderer): a marker image; nothing is drawn, so it holds nothing.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
