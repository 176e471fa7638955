/*
 * Hosts a single ReportDetailFragment for the report whose id arrives as an Intent extra, and
 * wires a ReportDetailPresenter to that fragment.
 */
package com.torvivan.st.ui.report.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torvivan.st.base.common.activity.SingleFragmentActivity;
import com.torvivan.st.ui.main.report.ReportContact;

/**
 * des: 工作报告
 */

public class ReportDetailActivity extends SingleFragmentActivity {
    private ReportContact.Presenter mPresenter;

    public static Intent getIntent(Context context, int id){
        Intent intent= new Intent();
        intent.putExtra(ReportDetailFragment.REPORT_ITEM, id);
        intent.setClass(context, ReportDetailActivity.class);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
        // A missing extra falls back to id 0.
        int id = getIntent().getIntExtra(ReportDetailFragment.REPORT_ITEM,0);
        return  ReportDetailFragment.newInstance(id);
    }

    @Override
    protected void setUpPresenters() {
        // The presenter's constructor registers itself with the fragment through setPresenter, so
        // nothing keeps a reference here.
        new ReportDetailPresenter((ReportDetailContract.View) getFragment());
    }
}
