/*
 * Finds and stops running services through ActivityManager and Context. A private helper fetches
 * the running-service list, and both the name check and the stop-all loop walk that list.
 */
package com.torvivan.st.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class ServiceUtils {

    /**
     * className对应的服务是否在运行
     */
    public static boolean isServiceWorking(Context context, String className) {
        // Compares the fully qualified class name of each running service, so a simple class name
        // never matches.
        for (ActivityManager.RunningServiceInfo info : getRunningServices(context)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static void stopService(Context context, Class<?> serviceClass) {
        context.stopService(new Intent(context, serviceClass));
    }

    /**
     * 停止本应用所有在运行的服务
     */
    public static void stopAllService(Context context) {
        for (ActivityManager.RunningServiceInfo info : getRunningServices(context)) {
            if (info.service.getPackageName().equals(context.getPackageName())) {
                // An explicit intent built from the running service's component stops it whatever
                // its class. Only services in this app's package are stopped.
                context.stopService(new Intent().setComponent(info.service));
            }
        }
    }

    private static List<ActivityManager.RunningServiceInfo> getRunningServices(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service rather than a capped number. On newer
        // platform versions the list holds only the caller's own services.
        return manager.getRunningServices(Integer.MAX_VALUE);
    }
}
