/*
 * Shows a month of attendance: a year and month header, counts for normal, late, early-leave and
 * absent, and a list of the returned records, or an empty view when every record count is zero. On
 * creation it asks the presenter for today's date to fill the header and for the current month's
 * records. Tapping the month opens MonthChooseFragment as a dialog, and its result, delivered to
 * onActivityResult, reloads the chosen month of the same year. The presenter must be set through
 * setPresenter before onCreateView runs.
 */
package com.torvivan.st.ui.attendance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvivan.st.R;
import com.torvivan.st.api.attendance.jsonresult.AtdRecordOfMonth;
import com.torvivan.st.base.common.fragment.BaseFragment;
import com.torvivan.st.ui.attendance.adapter.MyAttendanceAdapter;
import com.torvivan.st.utils.DensityUtils;
import com.torvivan.st.utils.Preconditions;
import com.torvivan.st.widget.EmptyView;

import java.util.Calendar;
import java.util.List;

/**
 * My Attendance
 */
public class MyAttendanceFragment extends BaseFragment implements MyAttendanceContract.View {
    private static final String TARGET_TAG = "MyAttendanceFragment";

    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_year)
    TextView mTvYear;
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.lly_day_record)
    LinearLayout mLlyDayRecord;
    @BindView(R.id.tv_plain_text0)
    TextView mTvPlainText0;
    @BindView(R.id.tv_attendace_normal)
    TextView mTvAttendaceNormal;
    @BindView(R.id.lly_plain_text1)
    LinearLayout mLlyPlainText1;
    @BindView(R.id.tv_count_late)
    TextView mTvCountLate;
    @BindView(R.id.tv_count_early_leave)
    TextView mTvCountEarlyLeave;
    @BindView(R.id.tv_count_absent)
    TextView mTvCountAbsent;
    @BindView(R.id.lly_plain_text2)
    LinearLayout mLlyPlainText2;
    @BindView(R.id.lly_record_all)
    LinearLayout mLlyRecordAll;
    @BindView(R.id.lv_attendance_record)
    ListView mLvAttendanceRecord;
    @BindView(R.id.ev_record)
    EmptyView mEvRecord;
    private MyAttendanceContract.Presenter mPresenter;
    private MyAttendanceAdapter mRecordAdpter;


    /**
     * Zero-based like Calendar.MONTH, so it is shifted by one whenever it is shown or sent; for
     * March it holds 2.
     */
    private int mCurrentMonth;
    private int mCurrentYear;
    /**
     * Identifies the month dialog's result in onActivityResult.
     */
    private static final int REQUEST_CODE = 0x3E8;

    @OnClick(R.id.tv_month)
    void onMonthChoose() {
        new MonthChooseFragment();
        // The dialog receives the 1-based month, e.g. 3 when mCurrentMonth is 2.
        DialogFragment lastDialog = MonthChooseFragment.newInstance(mCurrentMonth + 1);
        // Sets this fragment as the result target so the dialog can report back to
        // onActivityResult with this request code.
        lastDialog.setTargetFragment(MyAttendanceFragment.this, REQUEST_CODE);
        lastDialog.show(getActivity().getSupportFragmentManager(), TARGET_TAG);
    }

    public static MyAttendanceFragment newInstance() {
        Bundle args = new Bundle();

        MyAttendanceFragment fragment = new MyAttendanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_attendance, container, false);
        ButterKnife.bind(this, view);
        mRecordAdpter = new MyAttendanceAdapter(getActivity());
        mLvAttendanceRecord.setAdapter(mRecordAdpter);
        // Throws if setPresenter has not yet run, because mPresenter would still be null.
        mPresenter.getCurrentDate();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stores the current year and month before the first load; the year stays fixed
        // afterwards, while the month can later change through the dialog.
        Calendar calendar = Calendar.getInstance();
        mCurrentYear = calendar.get(Calendar.YEAR);
        mCurrentMonth = calendar.get(Calendar.MONTH);
        mPresenter.getAttendanceRecord(mCurrentYear, mCurrentMonth + 1);
    }

    @Override
    public void setCalendarData(int year,int moonth) {
        mTvYear.setText(year + "年");
        // Only the number is enlarged to 24 sp and the appended 月 keeps the view's normal size, so
        // month 3 reads as a large 3 followed by 月.
        mTvMonth.setText(getBigFont(String.valueOf(moonth), 24));
        mTvMonth.append("月");
    }

    @Override
    public void setAttendanceRecord(int countNormal, int countLate,
                                    int countEarlyLeave, int countAbsent, List<AtdRecordOfMonth> atdRecords) {
        mTvAttendaceNormal.setText(String.valueOf(countNormal));
        mTvCountLate.setText(String.valueOf(countLate));
        mTvCountEarlyLeave.setText(String.valueOf(countEarlyLeave));
        mTvCountAbsent.setText(String.valueOf(countAbsent));

        int count = 0;//判定空Item多少个
        // atdRecords must be non-null; an entry whose recordCounts is 0 counts as empty.
        for (int i = 0; i < atdRecords.size(); i++) {
            if (atdRecords.get(i).recordCounts == 0) {
                count ++;
            }
        }
        // The list shows only if at least one entry is non-zero. With four entries all zero, or
        // with an empty list where 0 equals size 0, the empty view shows instead and the adapter
        // is left unchanged.
        if (count != atdRecords.size()) {
            mEvRecord.setVisibility(View.GONE);
            mLvAttendanceRecord.setVisibility(View.VISIBLE);
            mRecordAdpter.setData(atdRecords);
        }else {
            mEvRecord.setVisibility(View.VISIBLE);
            mLvAttendanceRecord.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(MyAttendanceContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Wraps the whole string in an absolute size span whose pixel size comes from
     * DensityUtils.sp2px. The span is exclusive at both ends, so text appended later is not
     * enlarged.
     */
    private SpannableString getBigFont(String string, int sp) {
        SpannableString spannableString = new SpannableString(string);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(
                DensityUtils.sp2px(getActivity(), sp));
        spannableString.setSpan(absoluteSizeSpan, 0, string.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The extra is 1-based and is kept 0-based like the field. If it is missing, the
            // current month is kept.
            mCurrentMonth = data.getIntExtra("MONTH", mCurrentMonth + 1) - 1;
            // The header is updated here directly, since getCurrentDate would reset it to today's
            // month.
            setCalendarData(mCurrentYear, mCurrentMonth + 1);
            mPresenter.getAttendanceRecord(mCurrentYear, mCurrentMonth + 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
