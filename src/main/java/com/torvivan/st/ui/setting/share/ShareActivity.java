/*
 * Hosts the share screen: the base single-fragment activity asks onCreateFragment for its content,
 * which sets the title and returns a fresh ShareFragment, while setUpPresenters attaches nothing.
 */
package com.torvivan.st.ui.setting.share;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torvivan.st.base.common.activity.SingleFragmentActivity;

/**
 * 分享功能
 */

public class ShareActivity extends SingleFragmentActivity {

	public static Intent getIntent(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ShareActivity.class);
		return intent;
	}
	
	@Override
	protected void setUpPresenters() {
		
	}
	
	@Override
	protected Fragment onCreateFragment() {
		setTextTitle("分享");
		return ShareFragment.newInstance();
	}

}
