/*
 * Hosts the password-change screen. getIntent builds an explicit intent for this activity, and
 * onCreateFragment sets the title and supplies the ModifyPasswordFragment it shows. No presenter
 * is set up.
 */
package com.torvivan.st.ui.login.modifypass;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torvivan.st.base.common.activity.SingleFragmentActivity;

public class ModifyPasswordActivity extends SingleFragmentActivity {

    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ModifyPasswordActivity.class);
        return intent;
    }

    @Override
    protected void setUpPresenters() {

    }

    @Override
    protected Fragment onCreateFragment() {
        setTextTitle("修改密码");
        return ModifyPasswordFragment.newInstance();
    }
}
