/*
 * Converts dp and sp values to pixels using the display's density factors, rounded to the nearest
 * whole pixel.
 */
package com.torvivan.st.utils;

import android.content.Context;

public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.0, so the result is 5 instead of 4.
        return (int) (dpValue * density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scaledDensity + 0.5f);
    }
}
