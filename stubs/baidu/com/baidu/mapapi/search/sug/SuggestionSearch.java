// Stand-in for the Baidu search SDK (server): suggests places of PoiData by keyword, answered on the main thread.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiData;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

    private static final int MAX_SUGGESTIONS = 10;

    private OnGetSuggestionResultListener mListener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        mListener = listener;
    }

    /**
     * Places whose name or address contains the keyword, in the given city when one is given, in
     * file order. The district is the part of the address after the city up to 区 or 县.
     */
    public void requestSuggestion(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<>();
        for (PoiInfo place : PoiData.load()) {
            if (suggestions.size() == MAX_SUGGESTIONS) {
                break;
            }
            boolean cityMatches = option.mCity == null || option.mCity.isEmpty() || option.mCity.equals(place.city);
            if (cityMatches && (place.name.contains(option.mKeyword) || place.address.contains(option.mKeyword))) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = place.name;
                info.city = place.city;
                info.district = district(place);
                info.pt = place.location;
                suggestions.add(info);
            }
        }
        final SuggestionResult result = new SuggestionResult(suggestions);
        final OnGetSuggestionResultListener listener = mListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetSuggestionResult(result);
            }
        });
    }

    /**
     * Releases the search; the listener is dropped.
     */
    public void destroy() {
        mListener = null;
    }

    private static String district(PoiInfo place) {
        String rest = place.address.startsWith(place.city) ? place.address.substring(place.city.length()) : place.address;
        for (int i = 0; i < rest.length(); i++) {
            if (rest.charAt(i) == '区' || rest.charAt(i) == '县') {
                return rest.substring(0, i + 1);
            }
        }
        return "";
    }
}
