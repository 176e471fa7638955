/*
 * Collects report search criteria, a date and a report kind, and returns them to the hosting
 * activity as its result. Tapping the date field opens a date picker that stores the chosen date
 * in mTime and shows it. Tapping the type field opens a chooser dialog whose answer comes back
 * through onActivityResult under KINDCODE and sets mKind and its label. Submitting puts both
 * values into a result intent with RESULT_OK and finishes the activity; either may still be unset
 * then, so the caller can receive kind -1 or a null date.
 */
package com.torvivan.st.ui.report.search;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvivan.st.R;
import com.torvivan.st.base.common.fragment.BaseFragment;
import com.torvivan.st.utils.FormatUtils;
import com.torvivan.st.widget.input.InputItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class SearchReportFragment extends BaseFragment {

    public static final int REQUEST_CODE = 1003;
    public static final int KINDCODE = 200;
    private static final String TARGET_TAG = "kind";
    @BindView(R.id.if_date_select)
    InputItem mIfDateSelect;
    @BindView(R.id.if_type_select)
    InputItem mIfTypeSelect;
    @BindView(R.id.submit_search)
    Button mSubmitSearch;
    private DatePickerDialog mDatePickerDialog;
    private String mTime;
    /**
     * -1 means no kind picked; 0, 1 and 2 index mKindRemark.
     */
    private int mKind = -1;
    /**
     * The list order fixes the index the chooser returns: 0 日报, 1 周报, 2 月报, matching the labels
     * set in onActivityResult.
     */
    private List<String> mKindRemark = new ArrayList<>(Arrays.asList("日报", "周报", "月报"));

    public SearchReportFragment() {
        // Required empty public constructor
    }

    public static SearchReportFragment newInstance() {
        SearchReportFragment fragment = new SearchReportFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_report, container, false);
        // Binding fills the three view fields and hooks their clicks to onClick, so the fields are
        // null before this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.if_date_select, R.id.if_type_select, R.id.submit_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.if_date_select:
                showDatePickSelector("选择模板时间");
                break;
            case R.id.if_type_select:
                CommonChooseFragment fragment = new CommonChooseFragment();
                DialogFragment dialogFragment = fragment.newInstance(mKindRemark);
                // Making this fragment the target with KINDCODE is what routes the choice into the
                // KINDCODE branch of onActivityResult.
                dialogFragment.setTargetFragment(this, KINDCODE);
                dialogFragment.show(getActivity().getSupportFragmentManager(), TARGET_TAG);

                break;
            case R.id.submit_search:
                Intent intent = new Intent();
                // KIND and DATE are the keys the caller reads; mKind and mTime are sent as they
                // stand.
                intent.putExtra("KIND", mKind);
                intent.putExtra("DATE", mTime);
                getActivity().setResult(getActivity().RESULT_OK, intent);
                getActivity().finish();
                break;
        }
    }

    /**
     * 选择时间
     */
    private void showDatePickSelector(String title) {
        // The picker opens on today's date each time, not on the date last chosen.
        final Calendar calendar = Calendar.getInstance();
        mDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so +1 gives the calendar month: picking March
                // arrives as 2 and is formatted as 3.
                mTime = FormatUtils.formatDate(year, monthOfYear + 1, dayOfMonth);
                mIfDateSelect.setInputText(mTime);

            }
        }, calendar.get(calendar.YEAR), calendar.get(calendar.MONTH), calendar.get(calendar.DAY_OF_MONTH));
        mDatePickerDialog.setTitle(title);
        mDatePickerDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case KINDCODE:
                if (resultCode == getActivity().RESULT_OK) {
                    // A value other than 0, 1 or 2 is stored in mKind but leaves the label
                    // unchanged; a missing extra gives -1.
                    mKind = data.getIntExtra("choose", -1);
                    switch (mKind) {
                        case 0:
                            mIfTypeSelect.setInputText("日报");
                            break;
                        case 1:
                            mIfTypeSelect.setInputText("周报");
                            break;
                        case 2:
                            mIfTypeSelect.setInputText("月报");
                            break;
                    }
                }
                break;
        }
    }
}
