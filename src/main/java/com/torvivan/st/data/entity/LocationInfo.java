/*
 * Parcelable place that holds a name, a detail address and Baidu LatLng coordinates. The fields
 * are written and read in the same order: name, detail, then the LatLng as a nested Parcelable.
 */
package com.torvivan.st.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

/**
 * 选中的地点：名称、详细地址和经纬度
 */
public class LocationInfo implements Parcelable {

    public String addrName;
    public String addrDetail;
    public LatLng latLng;

    public LocationInfo() {
    }

    protected LocationInfo(Parcel in) {
        addrName = in.readString();
        addrDetail = in.readString();
        // LatLng's class loader is needed to rebuild the nested Parcelable; a null field is
        // written and read back as null.
        latLng = in.readParcelable(LatLng.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addrName);
        dest.writeString(addrDetail);
        dest.writeParcelable(latLng, flags);
    }

    public static final Creator<LocationInfo> CREATOR = new Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel in) {
            return new LocationInfo(in);
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };
}
