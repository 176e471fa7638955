/*
 * View contract: short and long toasts, plus binding a presenter of type T.
 */
package com.torvivan.st.base.mvp;

/**
 * view基类
 */

public interface IBaseView<T> {
    void showToast(String msg);

    void showLongToast(String msg);

    void setPresenter(T presenter);
}
