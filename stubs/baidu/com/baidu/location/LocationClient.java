// Stand-in for the Baidu location SDK (device): reports the position from a setting instead of a receiver.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * start() and requestLocation() each deliver a fix to every registered listener on the main
 * thread, and while started a fix follows every scan span of the option (if 1000 ms or more). The
 * fix is read at each delivery from the Java system properties baidu.location.lat, .lng, .radius,
 * .city, .addr and .describe, falling back to /baidu-location.properties on the class path.
 * Without a latitude and longitude (unset, or set empty) nothing is delivered.
 */
public class LocationClient {

    private static final String PREFIX = "baidu.location.";
    private static BDLocation sLastLocation;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mDelivery = new Runnable() {
        @Override
        public void run() {
            deliver();
        }
    };

    private final Runnable mScan = new Runnable() {
        @Override
        public void run() {
            deliver();
            mHandler.postDelayed(this, mOption.mScanSpan);
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerNotifyLocationListener(BDLocationListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        mStarted = true;
        mHandler.post(mDelivery);
        mHandler.removeCallbacks(mScan);
        if (mOption.mScanSpan >= 1000) {
            mHandler.postDelayed(mScan, mOption.mScanSpan);
        }
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mDelivery);
        mHandler.removeCallbacks(mScan);
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void requestLocation() {
        mHandler.post(mDelivery);
    }

    /**
     * The last fix delivered by any client, or null before the first one.
     */
    public BDLocation getLastKnownLocation() {
        return sLastLocation;
    }

    private void deliver() {
        if (!mStarted) {
            return;
        }
        BDLocation location = readLocation();
        if (location == null) {
            return;
        }
        sLastLocation = location;
        for (BDLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private BDLocation readLocation() {
        Properties defaults = new Properties();
        InputStream in = LocationClient.class.getResourceAsStream("/baidu-location.properties");
        if (in != null) {
            try {
                defaults.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                in.close();
            } catch (IOException e) {
                // no defaults then
            }
        }
        String lat = setting(defaults, "lat");
        String lng = setting(defaults, "lng");
        if (lat == null || lng == null) {
            return null;
        }
        String radius = setting(defaults, "radius");
        Address address = mOption.mIsNeedAddress
                ? new Address(setting(defaults, "addr"), setting(defaults, "city")) : null;
        String describe = mOption.mIsNeedLocationDescribe ? setting(defaults, "describe") : null;
        return new BDLocation(Double.parseDouble(lat), Double.parseDouble(lng),
                radius == null ? 0f : Float.parseFloat(radius), address, describe);
    }

    private static String setting(Properties defaults, String name) {
        String value = System.getProperty(PREFIX + name, defaults.getProperty(PREFIX + name));
        return value == null || value.isEmpty() ? null : value;
    }
}
