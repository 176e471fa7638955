/*
 * Hosts AddReportFragment under the title 发起报告 and connects it to a new AddReportPresenter;
 * getIntent builds the explicit intent that opens it.
 */
package com.torvivan.st.ui.report.add;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torvivan.st.base.common.activity.SingleFragmentActivity;

public class AddReportActivity extends SingleFragmentActivity {

	public static Intent getIntent(Context context) {
		Intent intent = new Intent();
		intent.setClass(context,AddReportActivity.class);
		return intent;
	}
	
	@Override
	protected Fragment onCreateFragment() {
		setTextTitle("发起报告");
		return AddReportFragment.newInstance();
	}

	@Override
	protected void setUpPresenters() {
		// The fragment must implement AddReportContract.View or this cast throws.
		new AddReportPresenter((AddReportContract.View) getFragment());
	}
}
