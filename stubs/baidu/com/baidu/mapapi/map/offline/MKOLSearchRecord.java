// Stand-in for the Baidu offline map SDK: a city (or a province with its cities) offered for download.
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

public class MKOLSearchRecord {

    public int cityID;
    public String cityName;
    public int size;    // bytes
    public ArrayList<MKOLSearchRecord> childCities;     // null for a city

    MKOLSearchRecord(int cityID, String cityName, int size) {
        this.cityID = cityID;
        this.cityName = cityName;
        this.size = size;
    }
}
