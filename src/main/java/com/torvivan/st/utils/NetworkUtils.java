/*
 * Reports whether an active network exists and is connected, using the application context from
 * AppConstants.
 */
package com.torvivan.st.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torvivan.st.base.config.AppConstants;

public class NetworkUtils {

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) AppConstants.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline; being connected does not prove
        // that a server is reachable.
        return info != null && info.isConnected();
    }
}
