/*
 * Declares the view and presenter roles for the message tab. The presenter loads the chat list and
 * the school notice, marks chats as read and records that the notice was checked, and sends list
 * results back through showMessageInfo, whose flag chooses between replacing and appending.
 */
package com.torvivan.st.ui.main.message;

import com.torvivan.st.base.mvp.IBasePresenter;
import com.torvivan.st.base.mvp.IBaseView;
import com.torvivan.st.data.entity.msg.ChatMessage;

import java.util.List;

/**
 * 消息fragment的contract
 *
 */

public interface MessageContract {
    /**
     * The fragment implements this role and receives its presenter through setPresenter.
     */
    interface View extends IBaseView<Presenter> {
        /***
         *
         * @param isRefresh 是否是刷新，是，adapter的setData,否，adapter的addData
         * @param data
         */
        void showMessageInfo(boolean isRefresh, List<ChatMessage> data);

    }

    interface Presenter extends IBasePresenter {

        /***
         * 最新消息查询
         */
        void queryMsgList(Long userId, boolean isFresh);

        /***
         * 修改消息的通知状态
         * @param chatId
         * @param isRead
         */
        void setIsRead(Long chatId, boolean isRead);

        /***
         * 查询校园通知信息
         */
        void querryShcoolInfo(Long userId);

        /***
         * 更新检测校园通知的状态
         * @param userId
         * @param isChecked
         */
        void updateIsCheckNotice(Long userId, boolean isChecked);
    }
}
