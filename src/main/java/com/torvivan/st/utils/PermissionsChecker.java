/*
 * Checks runtime permissions against the application context, which is held so the checker does
 * not keep an activity alive.
 */
package com.torvivan.st.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionsChecker {

    private final Context mContext;

    public PermissionsChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 有任何一个权限未授予时返回true
     */
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first missing permission; with no arguments the loop is empty and the
        // result is false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
