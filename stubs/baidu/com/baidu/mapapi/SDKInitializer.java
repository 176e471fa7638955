// Stand-in for the Baidu map SDK (renderer): there is no engine or key check to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
