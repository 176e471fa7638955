/*
 * Hosts the offline map download screen as a single fragment with a download title, and wires an
 * OfflineMapPresenter to that fragment, which must implement OfflineMapContact.View.
 */
package com.torvivan.st.ui.map.offline;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torvivan.st.base.common.activity.SingleFragmentActivity;

public class OfflineMapActivity extends SingleFragmentActivity {

    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, OfflineMapActivity.class);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
        setTextTitle("离线地图下载");
        return OfflineMapFragment.newInstance();
    }

    @Override
    protected void setUpPresenters() {
        new OfflineMapPresenter((OfflineMapContact.View) getFragment());
    }
}
