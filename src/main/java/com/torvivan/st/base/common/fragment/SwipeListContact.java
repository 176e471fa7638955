/*
 * Pairs the view and presenter interfaces of a swipe-refresh list screen: the view adds a loading
 * state and before/after hooks to IBaseView, and the presenter adds reloadData.
 */
package com.torvivan.st.base.common.fragment;

import com.torvivan.st.base.mvp.IBasePresenter;
import com.torvivan.st.base.mvp.IBaseView;

public interface SwipeListContact {

    interface View<T> extends IBaseView<T> {

        void setLoading(boolean loading);

        /**
         * 刷新之前操作
         */
        void onBeforeLoading();

        /**
         * 刷新之后操作
         */
        void onAfterLoading();
    }

    interface Presenter extends IBasePresenter {

        void reloadData();

    }
}
