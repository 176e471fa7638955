/*
 * Hosts a single BillboardFragment under the ranking title and connects it to a
 * BillboardPresenter, which registers itself on the fragment; getIntent builds the explicit intent
 * that opens this screen.
 */
package com.torvivan.st.ui.billboard;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torvivan.st.base.common.activity.SingleFragmentActivity;

public class BillboardActivity extends SingleFragmentActivity {
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BillboardActivity.class);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
        setTextTitle("排行榜");
        return BillboardFragment.newInstance();
    }

    @Override
    protected void setUpPresenters() {
        new BillboardPresenter((BillboardContract.View) getFragment());
    }
}
