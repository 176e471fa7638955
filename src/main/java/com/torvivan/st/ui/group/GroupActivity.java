/*
 * Supplies GroupFragment as the one fragment of this screen, sets the title to "群聊" and wires no
 * presenter; getIntent builds an explicit intent that starts this activity.
 */
package com.torvivan.st.ui.group;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torvivan.st.base.common.activity.SingleFragmentActivity;

/**
 * desc:群聊Activity
 */

public class GroupActivity extends SingleFragmentActivity {

    @Override
    protected Fragment onCreateFragment() {
        setTextTitle("群聊");
        return GroupFragment.newInstance();
    }

    @Override
    protected void setUpPresenters() {

    }


    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GroupActivity.class);
        return intent;
    }
}
