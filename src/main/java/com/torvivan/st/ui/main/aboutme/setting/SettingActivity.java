/*
 * Hosts SettingFragment in the single-fragment container and sets the title text before the
 * fragment is created.
 */
package com.torvivan.st.ui.main.aboutme.setting;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torvivan.st.base.common.activity.SingleFragmentActivity;

/**
 * 设置页面
 */
public class SettingActivity extends SingleFragmentActivity {

    /**
     * Builds an explicit intent aimed at this activity; the context only supplies the package.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingActivity.class);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
        setTextTitle("设置");
        return SettingFragment.newInstance();
    }

    @Override
    protected void setUpPresenters() {
    }
}
