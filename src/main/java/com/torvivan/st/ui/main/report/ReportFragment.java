/*
 * Fragment that shows a user's reports in a pull-to-refresh list and drives them through a
 * presenter supplied via setPresenter. The first load waits until the fragment is both created and
 * visible. Pull-down reloads the full list, while pull-up loads the next page with the search
 * filter held in kind and date. Menu actions and item taps open add, search and detail screens for
 * a result. onActivityResult either reloads everything or applies the returned filter. The
 * presenter's replies arrive in setListData, which switches between the list and the empty view.
 */
package com.torvivan.st.ui.main.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.torvivan.st.R;
import com.torvivan.st.api.report.Report;
import com.torvivan.st.base.common.fragment.RefreshListFragment;
import com.torvivan.st.data.model.LoginInfoManager;
import com.torvivan.st.ui.main.report.adapter.ReportListAdapter;
import com.torvivan.st.ui.report.add.AddReportActivity;
import com.torvivan.st.ui.report.add.AddReportFragment;
import com.torvivan.st.ui.report.detail.ReportDetailActivity;
import com.torvivan.st.ui.report.detail.ReportDetailFragment;
import com.torvivan.st.ui.report.search.SearchReportActivity;
import com.torvivan.st.ui.report.search.SearchReportFragment;
import com.torvivan.st.utils.ListUtils;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.utils.Preconditions;
import com.torvivan.st.widget.EmptyView;

import java.util.List;

public class ReportFragment extends RefreshListFragment implements ReportContact.View {
    @BindView(R.id.ev_report)
    EmptyView mEvReport;
    @BindView(R.id.lv_report)
    ListView mLvReport;

    private ReportContact.Presenter mPresenter;
    private ReportListAdapter mReportAdapter;

    /**
     * setUserVisibleHint loads only when both flags allow it, so a visibility hint that arrives
     * before onViewCreated triggers no load. After the first load, mIsFirstTimeVisible stays false
     * and later visibility changes load nothing.
     */
    private boolean mIsFirstTimeVisible = true;
    private boolean mIsViewCreated = false;
    private LoginInfoManager mManager;

    /**
     * Current search filter, where null means unfiltered. Pull-up passes both values on, so later
     * pages keep the same filter.
     */
    private Integer kind;
    private String date;

    @OnItemClick(R.id.lv_report)
    void onReportItemSelect(int index) {
        // index is the list position from the click binding. The report at that position supplies
        // the id the detail screen opens with.
        Report report = mReportAdapter.getItem(index);
        startActivityForResult(ReportDetailActivity.getIntent(getActivity(), report.getId()), ReportDetailFragment.REPORT_DETAIL_REQUEST);
    }

    public static ReportFragment newInstance() {
        Bundle args = new Bundle();
        ReportFragment fragment = new ReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentResId() {
        return R.layout.fragment_report;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // checkNotNull stops here if the parent returned no view, since binding and the list setup
        // below need it.
        Preconditions.checkNotNull(view);
        ButterKnife.bind(this, view);

        setCanPullUp(mLvReport);

        mReportAdapter = new ReportListAdapter(getActivity());
        mLvReport.setAdapter(mReportAdapter);

        // The login manager is read in every load call below for the current user's id.
        // getCurrentLoginUser must be non-null by then.
        mManager = LoginInfoManager.getsInstance();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsViewCreated = true;
    }

    @Override
    public OnRefreshListener setOnRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onPullDown() {
                // Pull-down clears the search filter, so later pull-ups page through the
                // unfiltered list again.
                kind = null;
                date = null;
                mPresenter.getListData(true, mManager.getCurrentLoginUser().id);
            }

            @Override
            public void onPullUp() {
                // Pull-up always uses the search request with the current filter, which is null
                // for both after a pull-down or a reload.
                mPresenter.getListSearch(false, mManager.getCurrentLoginUser().id, kind, date);
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_add, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            startActivityForResult(AddReportActivity.getIntent(getActivity()), AddReportFragment.REQUEST_CODE);
        } else if (item.getItemId() == R.id.action_search) {
            startActivityForResult(SearchReportActivity.getIntent(getActivity()), SearchReportFragment.REQUEST_CODE);
        }
        // Returns true even for items other than add and search, so every menu selection counts as
        // handled here.
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mIsFirstTimeVisible && mIsViewCreated) {
                mPresenter.getListData(true, mManager.getCurrentLoginUser().id);
                mIsFirstTimeVisible = false;
            }
        }
    }

    @Override
    public void setPresenter(ReportContact.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter drop its reference to this view.
        mPresenter.onDestroy();
    }

    @Override
    public void setListData(List<Report> data, boolean isRefresh) {
        // Null or empty data on a refresh shows the empty view and hides the list; load-more
        // that brings no rows keeps the list. A failed request also delivers null. Otherwise a
        // refresh replaces the rows and load-more appends them.
        if (ListUtils.isEmpty(data)) {
            if (isRefresh) {
                mEvReport.setVisibility(View.VISIBLE);
                mLvReport.setVisibility(View.GONE);
            }
        } else {
            mEvReport.setVisibility(View.GONE);
            mLvReport.setVisibility(View.VISIBLE);
            if (isRefresh) {
                mReportAdapter.setData(data);
            } else {
                mReportAdapter.addData(data);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.e(this.getClass().getSimpleName(), "is return");
        // Requests that come back cancelled, or with codes not listed here, change nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == AddReportFragment.REQUEST_CODE) {
            // Like pull-down, reloading the full list drops any search filter for later pages.
            kind = null;
            date = null;
            mPresenter.getListData(true, mManager.getCurrentLoginUser().id);
        } else if (resultCode == Activity.RESULT_OK && requestCode == ReportDetailFragment.REPORT_DETAIL_REQUEST) {
            kind = null;
            date = null;
            mPresenter.getListData(true, mManager.getCurrentLoginUser().id);
        } else if (resultCode == Activity.RESULT_OK && requestCode == SearchReportFragment.REQUEST_CODE) {
            // A missing KIND extra or a KIND of -1 means no kind filter. For example, a KIND of 3
            // gives kind 3, while no extra yields the default -1 and so null. DATE is null when
            // the extra is absent.
            kind = data.getIntExtra("KIND", -1) == -1 ? null : data.getIntExtra("KIND", -1);
            date = data.getStringExtra("DATE");
            Logger.e(this.getClass().getSimpleName(), "Kind: " + kind + " DATE: " + date);
            // The search result replaces the list, and later pull-ups page through the same
            // filter.
            mPresenter.getListSearch(true, mManager.getCurrentLoginUser().id, kind, date);
        }
    }


}
