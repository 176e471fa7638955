/*
 * Hosts the contact list fragment under a fixed title and creates its presenter, which registers
 * itself with the fragment through setPresenter.
 */
package com.torvivan.st.ui.contract;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torvivan.st.base.common.activity.SingleFragmentActivity;
import com.torvivan.st.data.Injection;

public class ContractActivity extends SingleFragmentActivity {
    private ContractContact.Presenter mPresenter;

    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ContractActivity.class);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
        setTextTitle("好友列表");
        return ContractFragment.newInstance();
    }

    @Override
    protected void setUpPresenters() {
        // The fragment from onCreateFragment is cast to the contract's View; the presenter's
        // constructor calls setPresenter on it, giving the fragment its presenter.
        mPresenter = new ContractPresenter(Injection.provideFriendTableModel(), Injection.provideChatMessageModel(), (ContractContact.View) getFragment());
    }
}
