package com.torvivan.st.ui.school.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torvivan.st.base.common.activity.SingleFragmentActivity;
import com.torvivan.st.data.entity.msg.NoticeListBean;

public class SchoolDetailActivity extends SingleFragmentActivity {

    @Override
    protected void setUpPresenters() {

    }

    @Override
    protected Fragment onCreateFragment() {

        // The extra may be missing. The title is then left unchanged and the fragment receives
        // null.
        NoticeListBean data = (NoticeListBean) getIntent().getSerializableExtra("data");
        if (null != data && null != data.getTitle()) {
            setTextTitle(data.getTitle());
        }
        return SchoolDetailFragment.newInstance(data);
    }

    public static Intent getIntent(Context context, NoticeListBean data) {
        Intent intent = new Intent();
        intent.setClass(context, SchoolDetailActivity.class);
        intent.putExtra("data", data);
        return intent;
    }

    /**
     * Back always finishes with RESULT_OK and carries the read flag. The flag holds the value from
     * this notice's successful response, or false if none came yet.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isSuccess", SchoolDetailFragment.isSuccess);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
