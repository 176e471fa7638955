// Stand-in for the Baidu offline map SDK: the download state of one city.
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {

    public static final int DOWNLOADING = 1;
    public static final int SUSPENDED = 2;
    public static final int FINISHED = 3;

    public int cityID;
    public String cityName;
    public int ratio;   // 0..100
    public int status;

    MKOLUpdateElement(int cityID, String cityName) {
        this.cityID = cityID;
        this.cityName = cityName;
    }
}
