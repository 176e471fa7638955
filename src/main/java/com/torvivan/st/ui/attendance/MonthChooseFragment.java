/*
 * Dialog that shows the twelve months as a single-choice list, preselects the month passed to
 * newInstance and returns the tapped month to its target fragment. setTargetFragment must be
 * called before the dialog is shown. When a month is tapped, onClick calls back through
 * getTargetFragment with the target request code and RESULT_OK, then dismisses the dialog.
 */
package com.torvivan.st.ui.attendance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * 月份选择对话框。月份从1开始（1月为1），选中后以 "MONTH" 返回给目标fragment
 */
public class MonthChooseFragment extends DialogFragment {
    public static final String MONTH = "MONTH";

    public static MonthChooseFragment newInstance(int month) {
        Bundle args = new Bundle();
        args.putInt(MONTH, month);
        MonthChooseFragment fragment = new MonthChooseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] months = new String[12];
        for (int i = 0; i < months.length; i++) {
            months[i] = (i + 1) + "月";
        }
        // This turns the 1-based month into a 0-based list index; for example, month 3 checks
        // index 2. Without a MONTH argument getInt returns 0, which gives -1, and no item is
        // checked.
        int checked = getArguments().getInt(MONTH) - 1;
        return new AlertDialog.Builder(getActivity())
                .setTitle("选择月份")
                .setSingleChoiceItems(months, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        // The index is turned back into a 1-based month: tapping the fourth row
                        // (which is 3) returns month 4.
                        intent.putExtra(MONTH, which + 1);
                        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                        dismiss();
                    }
                })
                .create();
    }
}
