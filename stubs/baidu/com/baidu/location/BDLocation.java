// Stand-in for the Baidu location SDK (device): one location fix.
package com.baidu.location;

/**
 * An immutable fix; unlike the SDK class, it offers no public constructor or setters.
 */
public class BDLocation {

    private final double mLatitude;
    private final double mLongitude;
    private final float mRadius;
    private final Address mAddress;
    private final String mLocationDescribe;

    BDLocation(double latitude, double longitude, float radius, Address address, String locationDescribe) {
        mLatitude = latitude;
        mLongitude = longitude;
        mRadius = radius;
        mAddress = address;
        mLocationDescribe = locationDescribe;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public float getRadius() {
        return mRadius;
    }

    public Address getAddress() {
        return mAddress;
    }

    public String getCity() {
        return mAddress == null ? null : mAddress.city;
    }

    public String getLocationDescribe() {
        return mLocationDescribe;
    }
}
