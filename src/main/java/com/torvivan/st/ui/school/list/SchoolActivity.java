/*
 * Hosts the school notice list screen: supplies a SchoolFragment as its single fragment and
 * creates a SchoolPresenter for it, which registers itself with that fragment.
 */
package com.torvivan.st.ui.school.list;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torvivan.st.base.common.activity.SingleFragmentActivity;

public class SchoolActivity extends SingleFragmentActivity {


    /**
     * Builds an explicit intent that opens this activity from the given context.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SchoolActivity.class);
        return intent;
    }

    private SchoolContract.Presenter mPresenter;

    @Override
    protected Fragment onCreateFragment() {
        setTextTitle("学校通知");
        return  SchoolFragment.newInstance();
    }

    @Override
    protected void setUpPresenters() {
        mPresenter = new SchoolPresenter((SchoolContract.View)getFragment());
    }


}
