// Stand-in for the Baidu search SDK (server): nearby search over the places of PoiData, answered on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    private OnGetPoiSearchResultListener mListener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    /**
     * Places within the radius whose name or address contains the keyword (any place when the
     * keyword is empty), nearest first, cut to the asked page.
     */
    public void searchNearby(final PoiNearbySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo info : PoiData.load()) {
            boolean keywordMatches = option.mKeyword == null || option.mKeyword.isEmpty()
                    || info.name.contains(option.mKeyword) || info.address.contains(option.mKeyword);
            if (keywordMatches && DistanceUtil.getDistance(option.mLocation, info.location) <= option.mRadius) {
                found.add(info);
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(DistanceUtil.getDistance(option.mLocation, a.location),
                        DistanceUtil.getDistance(option.mLocation, b.location));
            }
        });
        int from = Math.min(found.size(), option.mPageNum * option.mPageCapacity);
        int to = Math.min(found.size(), from + option.mPageCapacity);
        final PoiResult result = new PoiResult(new ArrayList<>(found.subList(from, to)));
        final OnGetPoiSearchResultListener listener = mListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetPoiResult(result);
            }
        });
    }
}
