/*
 * Hosts the feedback form in a single-fragment activity, with the title set and the form fragment
 * supplied in onCreateFragment. setUpPresenters casts getFragment() to AboutQuestionContract.View,
 * so the hosted fragment must implement that interface or the cast throws ClassCastException.
 */
package com.torvivan.st.ui.main.aboutme.aboutquestion;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torvivan.st.base.common.activity.SingleFragmentActivity;

/**
 * Function：问题反馈页面
 */

public class AboutQuestionActivity extends SingleFragmentActivity {
    /**
     * Builds an explicit intent for this activity; callers pass it to startActivity.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AboutQuestionActivity.class);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
        setTextTitle("问题反馈");
        return AboutQuestionFragment.newInstance();
    }

    @Override
    protected void setUpPresenters() {
        // The presenter is not kept here. Its constructor calls setPresenter on the view, so the
        // fragment holds the reference.
        new AboutQuestionPresenter((AboutQuestionContract.View) getFragment());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
