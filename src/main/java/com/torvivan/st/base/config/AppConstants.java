/*
 * Holds string keys shared across the app, namely message update names and the keyboard-height
 * preference name and key. It also offers a static accessor that hands back the single application
 * instance.
 */
package com.torvivan.st.base.config;

import com.torvivan.st.base.common.application.TorvivanApplication;

public class AppConstants {

    public static final String NEW_CHAT_MESSAGE = "newChatMessage";//新的回话信息
    public static final String UPDATE_MSG_ACTION = "com.torvivan.update.msg_list";//更新消息界面
    public static final String UPDATE_SCHOOLNOTIFY = "updateSchoolNotify";

    /*
    * 键盘高度
    * */
    public static final String KEYBOARD_HEIGHT_PREFERENCES = "KeyBoardHeight";

    public static final String KEYBOARD_HEIGHT = "height";

    /**
     * 获取Application实例
     */
    public static TorvivanApplication getApplication() {
        // Delegates to TorvivanApplication.getInstance(), so it throws NullPointerException before
        // Application#onCreate() runs.
        return TorvivanApplication.getInstance();
    }

}
