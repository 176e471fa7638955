/*
 * Hosts the attendance settings screen as a single fragment under a titled toolbar.
 */
package com.torvivan.st.ui.setting.attendance;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torvivan.st.base.common.activity.SingleFragmentActivity;

public class AttendanceSettingActivity extends SingleFragmentActivity {
    /**
     * Builds an explicit intent for this activity; callers start it with the returned intent.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AttendanceSettingActivity.class);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
        setTextTitle("考勤设置");
        return AttendanceSettingFragment.newInstance();
    }

    @Override
    protected void setUpPresenters() {

    }
}
