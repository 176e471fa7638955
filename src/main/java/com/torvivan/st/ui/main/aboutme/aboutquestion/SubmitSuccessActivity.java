/*
 * Hosts the confirmation screen shown after feedback is submitted; it has no presenter, so
 * setUpPresenters is left empty.
 */
package com.torvivan.st.ui.main.aboutme.aboutquestion;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torvivan.st.base.common.activity.SingleFragmentActivity;

/**
 * Function：提交成功界面
 */

public class SubmitSuccessActivity extends SingleFragmentActivity {
    /**
     * Explicit intent that the feedback fragment starts after a successful submit.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SubmitSuccessActivity.class);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
        return SubmitSuccessFragment.newInstance();
    }

    @Override
    protected void setUpPresenters() {

    }
}
