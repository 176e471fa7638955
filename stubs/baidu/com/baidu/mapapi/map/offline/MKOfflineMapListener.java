// Stand-in for the Baidu offline map SDK: told of download progress (type is an MKOfflineMap.TYPE_* code).
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {
    void onGetOfflineMapState(int type, int state);
}
