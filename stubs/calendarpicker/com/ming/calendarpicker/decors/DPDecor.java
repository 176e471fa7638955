// Stand-in for com.ming.calendarpicker (small working replacement): draws the background of the picked day.
package com.ming.calendarpicker.decors;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class DPDecor {

    public abstract void drawDecorBG(Canvas canvas, Rect rect, Paint paint);
}
