/*
 * Collects the RxJava subscriptions a presenter starts and cancels them all together when the
 * presenter is destroyed; onStart and onPause are empty hooks for subclasses to override.
 */
package com.torvivan.st.base.mvp;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * presenter基类，收集请求的Subscription，在onDestroy时统一取消
 */
public abstract class BasePresenter implements IBasePresenter {

    private CompositeSubscription mCompositeSubscription;

    protected void addSbToQueue(Subscription subscription) {
        // The composite is created lazily, so a presenter that never subscribes never allocates
        // it, and onDestroy then skips it.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }
}
