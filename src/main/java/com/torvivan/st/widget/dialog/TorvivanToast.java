/*
 * Shows short or long toasts with the application context. Calls made off the main thread are
 * posted to the main looper.
 */
package com.torvivan.st.widget.dialog;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.torvivan.st.base.config.AppConstants;

/**
 * 用Application显示Toast，可在任何线程调用
 */
public class TorvivanToast {

    /**
     * Bound to the main looper when the class loads, so it works no matter which thread first
     * touches the class.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    private static void show(final String message, final int duration) {
        // On the main thread the toast shows at once. From any other thread the call returns
        // before the toast appears, and message and duration are captured for the posted task.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppConstants.getApplication(), message, duration).show();
        } else {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppConstants.getApplication(), message, duration).show();
                }
            });
        }
    }
}
