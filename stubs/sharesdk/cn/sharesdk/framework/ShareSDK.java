// Stand-in for ShareSDK (share service): there is no service to register with, so initialisation has nothing to do.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context, String appKey) {
    }
}
