/*
 * Base fragment that turns on options-menu callbacks in onCreate, forwards toasts to
 * TorvivanToast, and plays a slide transition after activity starts.
 */
package com.torvivan.st.base.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.torvivan.st.R;
import com.torvivan.st.widget.dialog.TorvivanToast;

public abstract class BaseFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    public final void showToast(String msg) {
        TorvivanToast.showToast(msg);
    }

    public final void showLongToast(String msg) {
        TorvivanToast.showLongToast(msg);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        onSwitchActivityAnimation();
    }

    /**
     * Calls super directly, so the default right-to-left animation of the other override is not
     * applied before this caller-chosen pair; getActivity() is null while the fragment is
     * detached, which makes this throw.
     */
    public void startActivity(Intent intent, int animationIn, int animationOut) {
        super.startActivity(intent, null);
        getActivity().overridePendingTransition(animationIn, animationOut);
    }

    /**
     * 界面切换动画
     */
    public void onSwitchActivityAnimation() {
        // 界面切换动画
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
