/*
 * Hosts the attendance screen in a single-fragment activity: getInten builds the explicit launch
 * Intent, onCreateFragment sets the title and supplies the fragment, and setUpPresenters attaches
 * a MyAttendancePresenter to that fragment.
 */
package com.torvivan.st.ui.attendance;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torvivan.st.base.common.activity.SingleFragmentActivity;

public class MyAttendanceActivity extends SingleFragmentActivity {

    public static Intent getInten(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyAttendanceActivity.class);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
        setTextTitle("我的考勤");
        return MyAttendanceFragment.newInstance();
    }

    @Override
    protected void setUpPresenters() {
        new MyAttendancePresenter((MyAttendanceContract.View) getFragment());
    }

}
