/*
 * Shows the submit-success screen, whose single close button finishes the host activity.
 */
package com.torvivan.st.ui.main.aboutme.aboutquestion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvivan.st.R;
import com.torvivan.st.base.common.fragment.BaseFragment;

/**
 * Function：提交成功界面
 */

public class SubmitSuccessFragment extends BaseFragment {

    @BindView(R.id.btn_success_close)
    Button mBtnSuccessClose;

    /**
     * Attaches an empty arguments bundle; nothing in this class reads it.
     */
    public static SubmitSuccessFragment newInstance() {
        Bundle args = new Bundle();
        SubmitSuccessFragment fragment = new SubmitSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_submit_success, container, false);
        // ButterKnife.bind uses the generated SubmitSuccessFragment$$ViewBinder, which also routes
        // the close click to onClick.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.btn_success_close)
    public void onClick() {
        getActivity().finish();
    }
}
