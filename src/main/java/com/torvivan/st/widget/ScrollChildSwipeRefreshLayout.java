/*
 * Lets a chosen descendant decide whether pull-to-refresh may start, and falls back to the
 * layout's own check when none is set.
 */
package com.torvivan.st.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下拉刷新只在设置的子view滚动到顶部时触发，子view不是直接子控件时也有效
 */
public class ScrollChildSwipeRefreshLayout extends SwipeRefreshLayout {

    private View mScrollUpChild;

    public ScrollChildSwipeRefreshLayout(Context context) {
        super(context);
    }

    public ScrollChildSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        if (mScrollUpChild != null) {
            // Direction -1 asks whether the view can still scroll toward its top. While that is
            // true, the refresh gesture stays off.
            return mScrollUpChild.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    public void setScrollUpChild(View view) {
        // Passing null brings back the default check on the direct child.
        mScrollUpChild = view;
    }
}
