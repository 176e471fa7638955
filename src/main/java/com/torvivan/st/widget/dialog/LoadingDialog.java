/*
 * A transparent-styled loading dialog with a progress bar and one line of text. The constructor
 * inflates the layout and looks up both views. setLoadingTip replaces the text.
 */
package com.torvivan.st.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvivan.st.R;

/**
 * 功能：页面数据加载对话框
 *
 */

public class LoadingDialog extends Dialog {

    ProgressBar mPgLoading;
    TextView mTvLoading;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_transparent);
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_loading, null);
        mPgLoading = (ProgressBar) view.findViewById(R.id.pg_loading);
        mTvLoading = (TextView) view.findViewById(R.id.tv_loading);
        setContentView(view);
        // Cancelable, so the back key can dismiss the loading dialog.
        setCancelable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setAttributes(lp);
    }

    /**
     * The text view is found in the constructor, so the tip can be set before or after show.
     */
    public void setLoadingTip(String tip) {
        mTvLoading.setText(tip);
    }
}
