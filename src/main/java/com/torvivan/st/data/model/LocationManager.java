/*
 * Keeps the current city name in FakeDB under one fixed key through a lazily created singleton;
 * the setter writes both a static field and FakeDB, while the getter reads only FakeDB.
 */
package com.torvivan.st.data.model;

import com.torvivan.st.data.db.FakeDB;

public class LocationManager {
    private static final String CURRENT_CITY_NAME = "current_city_name";
    private static LocationManager sInstance;
    private static String currentCityName;
    private static final String TAG = LocationManager.class.getSimpleName();

    private LocationManager() {

    }

    public static LocationManager getInstance() {
        // Locking on the shared TAG string makes the check and the creation one step, so
        // concurrent first calls get the same instance.
        synchronized (TAG) {
            if (sInstance == null)
                sInstance = new LocationManager();

            return sInstance;
        }
    }

    public String getCurrentCityName() {
        return FakeDB.getInstance().getFromDB(CURRENT_CITY_NAME);
    }

    public void setCurrentCityName(String currentCityName) {
        LocationManager.currentCityName = currentCityName;
        FakeDB.getInstance().save2DB(CURRENT_CITY_NAME, currentCityName);
    }
}
