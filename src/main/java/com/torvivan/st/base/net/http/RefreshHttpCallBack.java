/*
 * Callback that drives an IRefreshView's loading indicator: it is switched on at start and off on
 * completion or failure. Failures are still logged by the base class under the view's class name.
 */
package com.torvivan.st.base.net.http;

import com.torvivan.st.base.common.fragment.IRefreshView;

public abstract class RefreshHttpCallBack<T> extends HttpCallBack<T> {

    IRefreshView<?> refreshView;

    public RefreshHttpCallBack(IRefreshView<?> iRefreshView) {
        super(iRefreshView.getClass().getSimpleName());
        refreshView = iRefreshView;
    }

    @Override
    public void onStart() {
        refreshView.showLoadingIndicator(true);
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        refreshView.showLoadingIndicator(false);
    }

    @Override
    public void onFailed(Throwable e) {
        super.onFailed(e);
        refreshView.showLoadingIndicator(false);
    }
}
