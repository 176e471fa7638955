/*
 * A centred TextView that fills in a grey default message only when the layout gives it no text.
 */
package com.torvivan.st.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 列表没有数据时显示的提示，没有设置android:text时显示"暂无数据"
 */
public class EmptyView extends TextView {

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        // Checked after super has applied the XML attributes. Text set in the layout therefore
        // keeps its own content and colour.
        if (getText().length() == 0) {
            setText("暂无数据");
            setTextColor(Color.GRAY);
        }
    }
}
