/*
 * Shows the result of an attendance sign-in or sign-off as a dialog fragment. newInstance puts the
 * result code, work type, time and tip into the fragment arguments. onCreateView binds the views,
 * reads those arguments back and chooses the background colour, icon and description. It uses
 * OnAttendType when the type is "上班" and OffAttendType for anything else. The button background
 * depends only on the result code, and tapping the button dismisses the dialog.
 */
package com.torvivan.st.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvivan.st.R;
import com.torvivan.st.data.entity.OffAttendType;
import com.torvivan.st.data.entity.OnAttendType;

/**
 * 功能：考勤打卡结果的对话框
 *
 */

public class AttendanceDialog extends DialogFragment {

    @BindView(R.id.tv_sign_result)
    TextView mTvSignResult;
    @BindView(R.id.tv_on_or_off_work)
    TextView mTvOnOrOffWork;
    @BindView(R.id.tv_sign_time)
    TextView mTvSignTime;
    @BindView(R.id.tv_something2say)
    TextView mTvSomething2say;
    @BindView(R.id.tv_yes_i_know)
    TextView mTvYesIKnow;
    @BindView(R.id.lly_attendance_dialog)
    LinearLayout mLlyAttendanceDialog;
    @BindView(R.id.iv_sign_result)
    ImageView mIvSignResult;

    /**
     * Argument keys shared by newInstance, which writes them, and onCreateView, which reads them.
     */
    private static final String RESULT_CODE = "attendance_result";
    private static final String SIGN_TYPE = "sign_type";
    private static final String SIGN_TIME = "sign_time";
    private static final String SIGN_TIP = "sign_tip";

    /**
     * The values travel in the arguments Bundle rather than in fields, so they are still available
     * when the framework recreates the fragment.
     */
    public static AttendanceDialog newInstance(int result, String workType, String signTime, String tip) {
        Bundle args = new Bundle();
        args.putInt(RESULT_CODE, result);
        args.putString(SIGN_TYPE, workType);
        args.putString(SIGN_TIME, signTime);
        args.putString(SIGN_TIP, tip);
        AttendanceDialog dialog = new AttendanceDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing theme 0 keeps the default theme for the no-title style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_atendance_sign, container, false);
        // Binding has to happen before any of the m* fields below are used, because they stay null
        // until then.
        ButterKnife.bind(this, view);
        // If the key is missing, result becomes -1, which getBtnBackgroundResId maps to the error
        // background.
        int result = getArguments().getInt(RESULT_CODE, -1);
        String signType = getArguments().getString(SIGN_TYPE);
        String signTime = getArguments().getString(SIGN_TIME);
        String tip = getArguments().getString(SIGN_TIP);
        // Calling equals on the literal means a null signType takes the off-work branch instead of
        // throwing.
        if ("上班".equals(signType)) {
            mLlyAttendanceDialog.setBackgroundColor(OnAttendType.getAttendType(result).backgroundColor);
            mIvSignResult.setImageResource(OnAttendType.getAttendType(result).resultIcon);
            mTvSignResult.setText(OnAttendType.getAttendType(result).resultDesc);
        } else {
            mLlyAttendanceDialog.setBackgroundColor(OffAttendType.getAttendType(result).backgroundColor);
            mIvSignResult.setImageResource(OffAttendType.getAttendType(result).resultIcon);
            mTvSignResult.setText(OffAttendType.getAttendType(result).resultDesc);
        }
        mTvOnOrOffWork.setText(signType);
        mTvSignTime.setText(signTime);
        mTvSomething2say.setText(tip);
        mTvYesIKnow.setBackgroundResource(getBtnBackgroundResId(result));
        return view;
    }

    /**
     * Maps 1 to normal, 2 to warning, and 0 or any other code to error. For example, -1 skips
     * every case and keeps the initial error drawable.
     */
    private int getBtnBackgroundResId(int result) {
        int resId = R.drawable.selector_bg_color_error;
        switch (result) {
            case 1:
                resId = R.drawable.selector_bg_color_normal;
                break;
            case 0:
                resId = R.drawable.selector_bg_color_error;
                break;
            case 2:
                resId = R.drawable.selector_bg_color_warning;
                break;

        }
        return resId;
    }

    @OnClick(R.id.tv_yes_i_know)
    void onYesIKnow() {
        dismiss();
    }
}
