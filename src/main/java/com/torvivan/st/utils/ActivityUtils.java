/*
 * Static helpers for adding a fragment to an activity and for finishing every activity held on the
 * application's activity stack.
 */
package com.torvivan.st.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.torvivan.st.base.common.application.TorvivanApplication;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtils {

    /**
     * 将fragment添加到activity的frameId布局中
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        // commit runs asynchronously, so the fragment is attached when the transaction executes
        // rather than when this method returns; calling it after the state has been saved throws
        // IllegalStateException.
        fragmentManager.beginTransaction().add(frameId, fragment).commit();
    }

    /**
     * 关闭所有的activity
     */
    public static void finishAllActivity() {
        // A copy, because each activity removes itself from the stack when it is destroyed.
        List<Activity> activities = new ArrayList<>(TorvivanApplication.getInstance().mActivityStack);
        for (Activity activity : activities) {
            activity.finish();
        }
    }
}
