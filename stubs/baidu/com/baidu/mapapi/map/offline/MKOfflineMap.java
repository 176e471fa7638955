// Stand-in for the Baidu offline map SDK: a fixed city list; downloads only advance a progress ratio on a timer.
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads and the listener are shared by all instances, as with the one engine of the real SDK:
 * the last init() picks the listener. A started download gains 10% every half second on the main
 * thread and each step is reported as TYPE_DOWNLOAD_UPDATE with the city id; a finished one is
 * also reported as TYPE_NEW_OFFLINE with the count 1.
 */
public class MKOfflineMap {

    public static final int TYPE_DOWNLOAD_UPDATE = 0;
    public static final int TYPE_NEW_OFFLINE = 1;

    private static final int STEP = 10;
    private static final long STEP_DELAY_MS = 500;
    private static final int MB = 1024 * 1024;

    private static final ArrayList<MKOLSearchRecord> CITIES = new ArrayList<>();
    private static final Map<Integer, MKOLUpdateElement> sDownloads = new HashMap<>();
    private static final Map<Integer, Runnable> sTickers = new HashMap<>();
    private static MKOfflineMapListener sListener;
    private MKOfflineMapListener mListener;

    static {
        CITIES.add(new MKOLSearchRecord(1, "北京市", 92 * MB));
        CITIES.add(new MKOLSearchRecord(2, "上海市", 85 * MB));
        CITIES.add(province(10, "广东省",
                new MKOLSearchRecord(101, "广州市", 64 * MB),
                new MKOLSearchRecord(102, "深圳市", 58 * MB),
                new MKOLSearchRecord(103, "佛山市", 31 * MB),
                new MKOLSearchRecord(104, "东莞市", 29 * MB),
                new MKOLSearchRecord(105, "珠海市", 14 * MB)));
        CITIES.add(province(20, "湖南省",
                new MKOLSearchRecord(201, "长沙市", 36 * MB),
                new MKOLSearchRecord(202, "株洲市", 12 * MB)));
    }

    private static MKOLSearchRecord province(int id, String name, MKOLSearchRecord... cities) {
        MKOLSearchRecord record = new MKOLSearchRecord(id, name, 0);
        record.childCities = new ArrayList<>();
        for (MKOLSearchRecord city : cities) {
            record.childCities.add(city);
            record.size += city.size;
        }
        return record;
    }

    public void init(MKOfflineMapListener listener) {
        mListener = listener;
        sListener = listener;
    }

    /**
     * Releases this instance: the listener it set is dropped if it is still the picked one.
     * Downloads go on.
     */
    public void destroy() {
        if (sListener == mListener) {
            sListener = null;
        }
    }

    public ArrayList<MKOLSearchRecord> getOfflineCityList() {
        return new ArrayList<>(CITIES);
    }

    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        return new ArrayList<>(sDownloads.values());
    }

    public MKOLUpdateElement getUpdateInfo(int cityID) {
        return sDownloads.get(cityID);
    }

    public void start(int cityID) {
        MKOLUpdateElement element = sDownloads.get(cityID);
        if (element == null) {
            MKOLSearchRecord city = findCity(cityID);
            if (city == null) {
                return;
            }
            element = new MKOLUpdateElement(city.cityID, city.cityName);
            sDownloads.put(cityID, element);
        }
        if (element.status == MKOLUpdateElement.FINISHED) {
            return;
        }
        element.status = MKOLUpdateElement.DOWNLOADING;
        scheduleStep(element);
    }

    public void pause(int cityID) {
        MKOLUpdateElement element = sDownloads.get(cityID);
        if (element != null && element.status == MKOLUpdateElement.DOWNLOADING) {
            element.status = MKOLUpdateElement.SUSPENDED;
            sTickers.remove(cityID);
        }
    }

    public void remove(int cityID) {
        sDownloads.remove(cityID);
        sTickers.remove(cityID);
    }

    /**
     * Each start gets its own ticker; pause and remove drop it from sTickers, so a step still
     * queued for it does nothing.
     */
    private static void scheduleStep(final MKOLUpdateElement element) {
        final Runnable ticker = new Runnable() {
            @Override
            public void run() {
                if (sTickers.get(element.cityID) != this) {
                    return;
                }
                element.ratio = Math.min(100, element.ratio + STEP);
                if (element.ratio == 100) {
                    element.status = MKOLUpdateElement.FINISHED;
                    sTickers.remove(element.cityID);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(this, STEP_DELAY_MS);
                }
                if (sListener != null) {
                    sListener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, element.cityID);
                    if (element.status == MKOLUpdateElement.FINISHED) {
                        sListener.onGetOfflineMapState(TYPE_NEW_OFFLINE, 1);
                    }
                }
            }
        };
        sTickers.put(element.cityID, ticker);
        new Handler(Looper.getMainLooper()).postDelayed(ticker, STEP_DELAY_MS);
    }

    private static MKOLSearchRecord findCity(int cityID) {
        for (MKOLSearchRecord record : CITIES) {
            if (record.cityID == cityID) {
                return record;
            }
            if (record.childCities != null) {
                for (MKOLSearchRecord city : record.childCities) {
                    if (city.cityID == cityID) {
                        return city;
                    }
                }
            }
        }
        return null;
    }
}
