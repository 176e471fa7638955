/*
 * Hosts the SOS contact settings screen: the base activity obtains a ContactSettingFragment from
 * onCreateFragment, and setUpPresenters wraps that fragment, as its View, in a new
 * ContactSettingPresenter.
 */
package com.torvivan.st.ui.setting.soscontacts;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torvivan.st.base.common.activity.SingleFragmentActivity;

/*
*设置Sos联系人页面
* */
public class ContactSettingActivity extends SingleFragmentActivity {

    public static Intent getIntent(Context context) {
        Intent mIntent = new Intent();
        mIntent.setClass(context, ContactSettingActivity.class);
        return mIntent;
    }

    @Override
    protected void setUpPresenters() {
        // The presenter is not kept here; the fragment reaches it only through setPresenter, which
        // must have happened before the fragment's onViewCreated uses it.
        new ContactSettingPresenter((ContactSettionContact.View) getFragment());
    }

    @Override
    protected int getLayoutResId() {
        return super.getLayoutResId();
    }

    @Override
    protected Fragment onCreateFragment() {
        setTextTitle("紧急联系人设置");
        return ContactSettingFragment.newInstance();
    }

}
