// Stand-in for the Baidu location SDK (device): how a LocationClient reports.
package com.baidu.location;

public class LocationClientOption {

    int mScanSpan;
    boolean mIsNeedAddress;
    boolean mIsNeedLocationDescribe;

    /**
     * The setting holds coordinates in the one system the map uses, so there is nothing to convert.
     */
    public void setCoorType(String coorType) {
    }

    /**
     * Milliseconds between fixes while started; below 1000 only one fix per start or request.
     */
    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        mIsNeedLocationDescribe = isNeedLocationDescribe;
    }
}
