/*
 * Launch-screen container: it supplies the shared single-fragment layout and places SplashFragment
 * in it, with no presenters to set up.
 */
package com.torvivan.st.ui.splash;

import android.support.v4.app.Fragment;

import com.torvivan.st.R;
import com.torvivan.st.base.common.activity.SingleFragmentActivity;

/**
 * 启动页，SplashFragment 决定进入登录页还是主页
 */
public class SplashActivity extends SingleFragmentActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected Fragment onCreateFragment() {
        return SplashFragment.newInstance();
    }

    @Override
    protected void setUpPresenters() {
    }
}
