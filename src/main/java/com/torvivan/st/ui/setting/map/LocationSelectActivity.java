/*
 * Hosts the location picker fragment and wires it to its presenter. The presenter attaches itself
 * to the fragment as its view.
 */
package com.torvivan.st.ui.setting.map;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torvivan.st.base.common.activity.SingleFragmentActivity;

public class LocationSelectActivity extends SingleFragmentActivity {
	public static Intent getIntent(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, LocationSelectActivity.class);
		return intent;
	}

	@Override
	protected Fragment onCreateFragment() {
		setTextTitle("位置");
		return LocationSelectFragment.newInstance();
	}

	@Override
	protected void setUpPresenters() {
		// The presenter's constructor calls setPresenter on the fragment, so this cast requires
		// that the fragment implements LocationSelectContact.View.
		new LocationSelectPresenter((LocationSelectContact.View) getFragment());
	}

	/**
	 * Treats toolbar up navigation the same as the back key, so the activity closes without
	 * returning a result.
	 */
	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}
}
