// Stand-in for the Baidu search SDK (server): result order; nearby results always come nearest first.
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    distance_from_near_to_far
}
