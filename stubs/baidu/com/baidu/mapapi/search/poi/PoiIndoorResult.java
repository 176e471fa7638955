// Stand-in for the Baidu search SDK (server): answer of an indoor search, which this stand-in never runs.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
