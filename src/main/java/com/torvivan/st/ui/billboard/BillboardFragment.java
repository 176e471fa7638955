/*
 * Shows a month's top-ten ranking for the logged-in user's class, switching between a diligent
 * board and a late board. The selected month and board type live in fields. Every change to them
 * runs changeTextViewstate, which asks the presenter to fetch the matching board and restyles the
 * two tabs, and the presenter answers through setListViewDetail. Picking a month goes through
 * MonthChooseFragment as a target-fragment dialog whose result returns in onActivityResult.
 * Because init already triggers a fetch, setPresenter must have been called before onCreateView.
 */
package com.torvivan.st.ui.billboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvivan.st.R;
import com.torvivan.st.base.common.fragment.BaseFragment;
import com.torvivan.st.data.model.LoginInfoManager;
import com.torvivan.st.ui.attendance.MonthChooseFragment;
import com.torvivan.st.ui.billboard.adapter.AttendDiligent;
import com.torvivan.st.ui.billboard.adapter.BillboardAdapter;
import com.torvivan.st.ui.billboard.adapter.BillboardItem;
import com.torvivan.st.utils.FormatUtils;
import com.torvivan.st.utils.Preconditions;
import com.torvivan.st.utils.ResourceUtils;
import com.torvivan.st.widget.NoScrollListView;

import java.util.Calendar;
import java.util.List;

public class BillboardFragment extends BaseFragment implements BillboardContract.View {
    private BillboardContract.Presenter mPresenter;
    private BillboardAdapter mAdapter;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_diligent)
    TextView mTvDiligent;
    @BindView(R.id.tv_late)
    TextView mTvLate;
    @BindView(R.id.ll_choose)
    LinearLayout mLlChoose;
    @BindView(R.id.lv_rank)
    NoScrollListView mLvRank;
    @BindView(R.id.tv_top_10_tip)
    TextView mTvTop10Tip;
    /**
     * true selects the diligent board and false the late board; it starts true, so the first fetch
     * is the diligent one.
     */
    private boolean isDiligent = true;
    /**
     * Set on the month dialog and checked in onActivityResult to recognise that dialog's result.
     */
    private static final int REQUEST_CODE = 1001;
    private List<BillboardItem> mBillboardList;
    /**
     * mCurrentYear stays at the current year for the fragment's life; only mCurrentMonth changes,
     * through the month dialog, and it is 1-based.
     */
    private int mCurrentYear;
    private int mCurrentMonth;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_billboard, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        Calendar calendar = Calendar.getInstance();
        mCurrentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so the increment gives the 1-based month used in labels
        // and requests; for example March reads 2 and becomes 3.
        mCurrentMonth = calendar.get(Calendar.MONTH);
        mCurrentMonth++;
        mTvDate.setText(mCurrentYear + "年" + FormatUtils.autoFill0(mCurrentMonth) + "月");

        mTvUserName.setText(LoginInfoManager.getsInstance().getCurrentLoginUser().name);
        mAdapter = new BillboardAdapter(getActivity());
        mLvRank.setAdapter(mAdapter);
        changeTextViewstate(mTvDiligent, mTvLate, isDiligent);
        mTvTop10Tip.setText(ResourceUtils.getString(R.string.billboard_top_10, mCurrentMonth));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public static BillboardFragment newInstance() {
        Bundle args = new Bundle();
        BillboardFragment fragment = new BillboardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.tv_date, R.id.tv_diligent, R.id.tv_late})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                // The current month is passed to the dialog, which reports the chosen month back
                // through onActivityResult by way of the target fragment set in sendTarget.
                sendTarget(mCurrentMonth);
                break;
            case R.id.tv_diligent:
                isDiligent = true;
                changeTextViewstate(mTvDiligent, mTvLate, isDiligent);
                break;
            case R.id.tv_late:
                isDiligent = false;
                changeTextViewstate(mTvDiligent, mTvLate, isDiligent);
                isDiligent = false;
                break;
            default:
                break;
        }
    }

    private void sendTarget(int data) {
        MonthChooseFragment monthChooseFragment = MonthChooseFragment.newInstance(data);
        monthChooseFragment.setTargetFragment(this, REQUEST_CODE);
        monthChooseFragment.show(getActivity().getSupportFragmentManager(), "BillboardFragment");
    }

    private void changeTextViewstate(TextView tvDiligent, TextView tvLate, boolean state) {
        // Both branches send the class id and a statistics date made of the year, a hyphen and the
        // formatted month. The chosen tab is then marked selected with white text and the other
        // gets the primary color. The tip switches between the top-ten and late-ten strings.
        if (state) {
            mPresenter.getDiligentboardMsg(LoginInfoManager.getsInstance().getCurrentLoginUser().classId, mCurrentYear + "-" + FormatUtils.autoFill0(mCurrentMonth));
            mTvTop10Tip.setText(ResourceUtils.getString(R.string.billboard_top_10, mCurrentMonth));
            tvDiligent.setSelected(true);
            tvLate.setSelected(false);
            tvDiligent.setTextColor(getActivity().getResources().getColor(R.color.white));
            tvLate.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
        } else {
            mPresenter.getLazyboardMsg(LoginInfoManager.getsInstance().getCurrentLoginUser().classId, mCurrentYear + "-" + FormatUtils.autoFill0(mCurrentMonth));
            mTvTop10Tip.setText(ResourceUtils.getString(R.string.billboard_late_10, mCurrentMonth));
            tvDiligent.setSelected(false);
            tvLate.setSelected(true);
            tvDiligent.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            tvLate.setTextColor(getActivity().getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // A result without the MONTH extra falls back to month 1; the year is kept, and
                // the currently selected board is refetched for the new month.
                int month = data.getIntExtra("MONTH", 1);
                mCurrentMonth = month;
                mTvDate.setText(mCurrentYear + "年" + FormatUtils.autoFill0(mCurrentMonth) + "月");
                changeTextViewstate(mTvDiligent, mTvLate, isDiligent);
            }
        }
    }

    @Override
    public void setPresenter(BillboardContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setListViewDetail(List<AttendDiligent.Diligent> data) {
        // The adapter's data is replaced by the presenter's sorted list, which is null when the
        // server sent no result list.
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();
    }
}
