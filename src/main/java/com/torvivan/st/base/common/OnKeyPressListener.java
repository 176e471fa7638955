package com.torvivan.st.base.common;

/**
 * 点击键盘的返回按钮的回调接口
 */
public interface OnKeyPressListener {
    //在这个回调中返回键盘当前正在编辑的输入框的id
    void onKeyDownEvent(int viewId);
}
