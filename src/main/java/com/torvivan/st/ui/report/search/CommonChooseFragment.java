/*
 * Shows a list of strings as a single-choice dialog. The tapped index is reported to the target
 * fragment through onActivityResult with RESULT_OK, and the dialog then dismisses itself. The
 * caller must set a target fragment and a request code before showing the dialog, because onClick
 * reads both.
 */
package com.torvivan.st.ui.report.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的单项选择对话框，选中项的下标以 "choose" 返回给目标fragment
 */
public class CommonChooseFragment extends DialogFragment {
    private static final String ITEMS = "items";

    public static CommonChooseFragment newInstance(List<String> items) {
        Bundle args = new Bundle();
        // Copied into an ArrayList because Bundle stores only ArrayList<String>; the arguments
        // survive the fragment being recreated.
        args.putStringArrayList(ITEMS, new ArrayList<>(items));
        CommonChooseFragment fragment = new CommonChooseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read from the arguments rather than from a field, so the dialog rebuilds with the same
        // items after recreation.
        List<String> items = getArguments().getStringArrayList(ITEMS);
        return new AlertDialog.Builder(getActivity())
                .setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        // The index into the items as they were given to newInstance, with 0 for
                        // the first entry.
                        intent.putExtra("choose", which);
                        // The result is delivered by calling onActivityResult directly; nothing is
                        // sent when the dialog is cancelled without a tap.
                        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                        dismiss();
                    }
                })
                .create();
    }
}
