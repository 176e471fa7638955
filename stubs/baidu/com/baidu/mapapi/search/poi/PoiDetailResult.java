// Stand-in for the Baidu search SDK (server): answer of a place detail search, which this stand-in never runs.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

    private String mAddress;

    public String getAddress() {
        return mAddress;
    }
}
