/*
 * Sets a window's alpha, from 0 transparent to 1 opaque, by rewriting its layout attributes.
 */
package com.torvivan.st.utils;

import android.app.Activity;
import android.view.WindowManager;

public class ViewUtils {

    /**
     * 改变窗口背景透明度，1为不透明
     */
    public static void changeBackGroupAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        // The change takes effect only once the attributes are set back on the window.
        activity.getWindow().setAttributes(params);
    }
}
