/*
 * Hosts LoginFragment in the activity_fragment layout and attaches a LoginPresenter to it. Back
 * presses need a second press before every activity is closed.
 */
package com.torvivan.st.ui.login;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torvivan.st.R;
import com.torvivan.st.base.common.activity.SingleFragmentActivity;
import com.torvivan.st.utils.ActivityUtils;
import com.torvivan.st.widget.dialog.TorvivanToast;

/**
 * desc:登录activity
 */

public class LoginActivity extends SingleFragmentActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * Counts back presses. It is never reset, so once the first press has shown the toast, any
     * later press exits, however much later it comes.
     */
    private int mPressBackCount = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected Fragment onCreateFragment() {
        return LoginFragment.newInstance();
    }

    @Override
    protected void setUpPresenters() {
        // Nothing here keeps the presenter instance. getFragment must return the LoginFragment
        // created above, or the cast to LoginContact.View fails.
        new LoginPresenter((LoginContact.View) getFragment());
    }


    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        return intent;
    }

    @Override
    public void onBackPressed() {
        //关闭所有的activity
        if (mPressBackCount > 0) {
            ActivityUtils.finishAllActivity();
        } else {
            mPressBackCount++;
            TorvivanToast.showToast("再次按返回键退出");
        }
    }
}
