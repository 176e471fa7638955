/*
 * DBFlow row for one city's offline map download: the city id and name plus the download progress.
 * All int fields default to 0 when unset.
 */
package com.torvivan.st.data.tb;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 离线地图下载记录 of one city.
 */
public class OfflineMapInfo extends BaseModel {

    /**
     * The id is a primitive int, so an unsaved row has id 0 rather than null.
     */
    private int id;

    private int cityId;

    private String cityName;

    /**
     * The progress is stored as the raw int given to setDownloadProgress; this class does not
     * check its range.
     */
    private int downloadProgress;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }
}
