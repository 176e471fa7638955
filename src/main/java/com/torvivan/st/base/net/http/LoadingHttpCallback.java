/*
 * Callback that shows a LoadingDialog while a request runs and hides it on completion or failure.
 * On failure it also logs the error and shows a toast. The dialog uses the view's Activity (for a
 * Fragment, its host Activity) or a given Context.
 */
package com.torvivan.st.base.net.http;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.torvivan.st.base.mvp.IBaseView;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.widget.dialog.TorvivanToast;
import com.torvivan.st.widget.dialog.LoadingDialog;

public abstract class LoadingHttpCallback<T> extends HttpCallBack<T> {

    private Context mContext;
    private LoadingDialog mLoadingDialog;

    public LoadingHttpCallback(IBaseView iview) {
        super(iview.getClass().getSimpleName());
        // When iview is neither a Fragment nor an Activity, mContext stays null and that null is
        // handed to LoadingDialog; a detached Fragment also yields null.
        if (iview instanceof Fragment) {
            mContext = ((Fragment) iview).getActivity();
        } else if (iview instanceof Activity) {
            mContext = ((Activity) iview);
        }
        mLoadingDialog = new LoadingDialog(mContext);

    }

    /**
     * Delegates first so that the dialog exists before the tip is set on it.
     */
    public LoadingHttpCallback(IBaseView iview, String loadingTip) {
        this(iview);
        mLoadingDialog.setLoadingTip(loadingTip);
    }

    public LoadingHttpCallback(Context context) {
        super(context.getClass().getSimpleName());
        mContext = context;
        mLoadingDialog = new LoadingDialog(context);
    }

    public LoadingHttpCallback(Context context, String loadingTip) {
        this(context);
        mLoadingDialog.setLoadingTip(loadingTip);
    }


    @Override
    public void onStart() {
        mLoadingDialog.show();
    }

    @Override
    public void onCompleted() {
        // The isShowing check keeps a dialog that was already closed, for instance by
        // dismissLoadingDialog, from being dismissed again.
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onFailed(Throwable e) {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Does not call super.onFailed, so the log tag is the context's class name rather than
        // TAG.
        Logger.e(mContext.getClass().getSimpleName(), e.getMessage());
        e.printStackTrace();
        TorvivanToast.showToast("获取网络数据失败");
    }

    /**
     * Lets callers close the dialog early, for instance before navigating away; the null check
     * guards a dialog that was never created.
     */
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
