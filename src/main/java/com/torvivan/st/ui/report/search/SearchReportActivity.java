/*
 * Opens the report search screen: getIntent builds an explicit intent for it, and the activity
 * hosts a SearchReportFragment titled 搜索报告 with no presenters.
 */
package com.torvivan.st.ui.report.search;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torvivan.st.base.common.activity.SingleFragmentActivity;

public class SearchReportActivity extends SingleFragmentActivity{

    /**
     * The intent carries no extras, so the fragment starts with no date or kind chosen.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SearchReportActivity.class);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
        setTextTitle("搜索报告");
        return SearchReportFragment.newInstance();
    }

    @Override
    protected void setUpPresenters() {
    }

}
