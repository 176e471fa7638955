/*
 * Opens the About Us screen: getIntent builds an explicit intent for this activity, and when the
 * base activity asks for its fragment it sets the title and supplies an AboutUsFragment made with
 * two null arguments.
 */
package com.torvivan.st.ui.main.aboutme.aboutus;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torvivan.st.base.common.activity.SingleFragmentActivity;

public class AboutUsActivity extends SingleFragmentActivity {

    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AboutUsActivity.class);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
        setTextTitle("关于我们");
        return AboutUsFragment.newInstance(null, null);
    }

    @Override
    protected void setUpPresenters() {

    }
}
