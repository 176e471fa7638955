/*
 * Pairs the chat view and presenter contracts. The presenter loads paged, new or initial messages,
 * fetches the highest message id, and sends to a group or a friend. The view receives message
 * lists, send results, state refreshes and that highest id.
 */
package com.torvivan.st.ui.chat;

import com.torvivan.st.base.mvp.IBasePresenter;
import com.torvivan.st.base.mvp.IBaseView;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.data.entity.msg.ChatMessage;

import java.util.List;

public interface ChatContact {
    /**
     * Extends IBaseView typed on Presenter, which ties each view to this contract's presenter.
     */
    interface View extends IBaseView<Presenter> {

        void showMessage(List<ChatMessage> list, boolean isRefresh, boolean hasMore);

        void refreshView(int state, long clientTime, String sendTime);

        void showSend(HttpResult httpResult);

        void setMaxMsgId(Long maxMsgId);
    }

    interface Presenter extends IBasePresenter {

        void loadMoreMessage(long targetId, long maxMsgId, int pageSize);

        void loadNewMessage(long userId, long targetId, int msgType, long sendTime, Long currentMaxMsgId, int count);

        void sendMessageToGroup(ChatMessage msg, boolean isReSend);

        void sendMessageToFriend(ChatMessage msg, boolean isReSend);

        void loadMessage(Long currentUserId, Long targetId, int msgType, int count);

        void getMaxMsgId(long userId, long targetId, int type);
    }
}
