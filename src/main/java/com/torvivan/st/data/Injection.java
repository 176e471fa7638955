/*
 * Central factory for the app's network clients, data models and Baidu location client. The two
 * HTTP clients are cached in static fields together with the base URL each was built for. A
 * provider rebuilds its client when TorvivanConfig.APP_URL no longer matches, so a changed server
 * address takes effect on the next call. Both providers are synchronized on the class, so
 * concurrent callers get the same instance for the same address. Models are created fresh on each
 * call but share the cached HTTP client.
 */
package com.torvivan.st.data;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torvivan.st.base.config.TorvivanConfig;
import com.torvivan.st.base.net.http.TorvivanHttpClient;
import com.torvivan.st.base.net.http.TorvivanStringHttpClient;
import com.torvivan.st.data.model.ChatMessageModel;
import com.torvivan.st.data.model.FriendTableModel;

/**
 * 统一创建网络客户端、定位客户端和数据模型。
 * 客户端按 TorvivanConfig.APP_URL 缓存，地址改变后重新创建。
 */
public class Injection {

    /**
     * SosService按3秒的间隔计算移动距离，定位结果按同样的间隔刷新
     */
    private static final int LOCATION_SCAN_SPAN = 3000;

    /**
     * This is paired with sHttpClientUrl, which records the APP_URL this client was built from.
     */
    private static TorvivanHttpClient sHttpClient;
    private static String sHttpClientUrl;
    private static TorvivanStringHttpClient sStringHttpClient;
    private static String sStringHttpClientUrl;

    public static synchronized TorvivanHttpClient provideHttpClient() {
        // The first call finds no client and builds one. Later, if APP_URL changes from A to B,
        // the stored A no longer equals B, so a new client for B replaces the old one.
        if (sHttpClient == null || !TorvivanConfig.APP_URL.equals(sHttpClientUrl)) {
            sHttpClientUrl = TorvivanConfig.APP_URL;
            sHttpClient = new TorvivanHttpClient(sHttpClientUrl);
        }
        return sHttpClient;
    }

    public static synchronized TorvivanStringHttpClient provideStringHttpClient() {
        // Same rule as provideHttpClient, but with its own stored URL, so the two clients are
        // rebuilt independently.
        if (sStringHttpClient == null || !TorvivanConfig.APP_URL.equals(sStringHttpClientUrl)) {
            sStringHttpClientUrl = TorvivanConfig.APP_URL;
            sStringHttpClient = new TorvivanStringHttpClient(sStringHttpClientUrl);
        }
        return sStringHttpClient;
    }

    public static ChatMessageModel provideChatMessageModel() {
        return new ChatMessageModel(provideHttpClient());
    }

    public static FriendTableModel provideFriendTableModel() {
        return new FriendTableModel(provideHttpClient());
    }

    /**
     * 百度定位客户端：bd09ll坐标，带地址和位置描述，已注册listener，由调用方start
     */
    public static LocationClient provideBDLocationClient(Context context, BDLocationListener listener) {
        // The application context is used so the client does not hold on to an activity.
        LocationClient client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setScanSpan(LOCATION_SCAN_SPAN);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        client.setLocOption(option);
        client.registerNotifyLocationListener(listener);
        return client;
    }
}
