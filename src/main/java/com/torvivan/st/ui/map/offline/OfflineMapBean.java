/*
 * Holds one city's offline map state: id, size, download percent in ratio and flags. compareTo
 * orders cities by the first character of CharacterParser's conversion of the name's first
 * character, so names sharing that character compare equal.
 */
package com.torvivan.st.ui.map.offline;

import android.support.annotation.NonNull;

import com.torvivan.st.utils.CharacterParser;

public class OfflineMapBean implements Comparable<OfflineMapBean> {
    public String cityName;
    public int ratio = 0;
    public int size = 0;
    public int cityID;
    public boolean update;
    public boolean isDownloading = false;

    @Override
    public int compareTo(@NonNull OfflineMapBean another) {
        char c1 = CharacterParser.getInstance().convert(cityName.substring(0, 1)).charAt(0);
        char c2 = CharacterParser.getInstance().convert(another.cityName.substring(0, 1)).charAt(0);
        if (c1 > c2) {
            return 1;
        } else if (c1 < c2) {
            return -1;
        } else {
            return 0;
        }
    }
}
