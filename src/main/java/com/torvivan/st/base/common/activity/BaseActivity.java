/*
 * Gives every screen a fixed start-up order and keeps the application's activity stack in step
 * with the activity lifecycle. onCreate registers the activity, then runs the layout hook, the
 * fragment hook and the abstract presenter hook, so subclasses can count on views and fragments
 * being in place when presenters are wired. onDestroy unregisters the activity before the
 * framework teardown.
 */
package com.torvivan.st.base.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.torvivan.st.base.common.application.TorvivanApplication;

/**
 * 所有activity的基类
 * onCreate中依次调用 setInitContentView、setContentFragment、setUpPresenters，
 * presenter创建时fragment已经存在。
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is added right after super.onCreate and removed in onDestroy, so the stack
        // holds every activity that is created and not yet destroyed.
        TorvivanApplication.getInstance(this).mActivityStack.add(this);
        setInitContentView();
        setContentFragment();
        setUpPresenters();
    }

    /**
     * 设置布局，不重写时由子类在onCreate中自己设置
     */
    protected void setInitContentView() {
    }

    /**
     * 添加fragment
     */
    protected void setContentFragment() {
    }

    /**
     * 创建presenter并与view关联
     */
    protected abstract void setUpPresenters();

    /**
     * 带切换动画启动activity
     */
    public void startActivity(Intent intent, int enterAnim, int exitAnim) {
        super.startActivity(intent);
        // This must run right after the startActivity call, so that the given animations apply to
        // the start that was just requested.
        overridePendingTransition(enterAnim, exitAnim);
    }

    @Override
    protected void onDestroy() {
        TorvivanApplication.getInstance(this).mActivityStack.remove(this);
        super.onDestroy();
    }
}
