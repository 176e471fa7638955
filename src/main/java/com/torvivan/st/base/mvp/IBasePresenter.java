/*
 * Lifecycle callbacks a presenter receives: start, pause and destroy.
 */
package com.torvivan.st.base.mvp;

/**
 * presenter的基类
 */

public interface IBasePresenter {
    void onStart();

    void onPause();

    void onDestroy();

}
