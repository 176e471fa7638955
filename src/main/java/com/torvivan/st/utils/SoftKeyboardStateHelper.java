/*
 * Detects the soft keyboard on every global layout pass by comparing the root view's full height
 * with its visible window frame. One open/closed flag makes listeners hear only transitions and
 * not every layout. The constructor registers the helper on the view tree observer at once, so a
 * listener added later still receives the changes that follow.
 */
package com.torvivan.st.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * 监听软键盘的弹出和收起：根布局可见区域比整个高度少了四分之一以上时认为键盘已弹出
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    /**
     * Listeners are called in the order they were added. The same listener added twice is called
     * twice.
     */
    private final List<SoftKeyboardStateListener> mListeners = new LinkedList<>();
    private final View mActivityRootView;
    private boolean mIsSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        mActivityRootView = activityRootView;
        mActivityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        mActivityRootView.getWindowVisibleDisplayFrame(r);
        int rootHeight = mActivityRootView.getRootView().getHeight();
        // This is the part of the root height the visible frame does not cover. For example, a
        // root of 1920 with a visible frame from 0 to 1100 gives 820.
        int heightDiff = rootHeight - (r.bottom - r.top);
        // With those numbers, 820 > 1920/4 = 480, so the keyboard counts as open. The flag check
        // stops later layouts from firing the callback again.
        if (!mIsSoftKeyboardOpened && heightDiff > rootHeight / 4) {
            mIsSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : mListeners) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (mIsSoftKeyboardOpened && heightDiff <= rootHeight / 4) {
            mIsSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : mListeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        mListeners.add(listener);
    }
}
