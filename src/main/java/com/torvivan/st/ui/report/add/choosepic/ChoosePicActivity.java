/*
 * Hosts the fragment from ChoosePicFragment.newInstance for picking pictures. The static getIntent
 * builds a launch intent carrying a "maxNum" extra; onCreateFragment reads that extra back, using
 * 9 when it is absent, and passes it to the fragment.
 */
package com.torvivan.st.ui.report.add.choosepic;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torvivan.st.base.common.activity.SingleFragmentActivity;

public class ChoosePicActivity extends SingleFragmentActivity {

    public static Intent getIntent(Context context, int num) {
        Intent intent = new Intent();
        intent.setClass(context, ChoosePicActivity.class);
        intent.putExtra("maxNum", num);
        return intent;
    }

    @Override
    protected void setUpPresenters() {

    }


    @Override
    protected Fragment onCreateFragment() {
        setTitle("图片选择");
        // This calls the activity's own getIntent(), not the static two-argument method above.
        int num = getIntent().getIntExtra("maxNum", 9);
        return ChoosePicFragment.newInstance(num);
    }
}
