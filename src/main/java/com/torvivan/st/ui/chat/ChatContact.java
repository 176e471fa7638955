package com.torvivan.st.ui.chat;

import com.torvivan.st.base.mvp.IBasePresenter;
import com.torvivan.st.base.mvp.IBaseView;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.data.entity.msg.ChatMessage;

import java.util.List;

/**
 * Contract between the chat screen and its presenter. ChatActivity pairs a ChatPresenter with its
 * fragment as the View.
 */
public interface ChatContact {
    interface View extends IBaseView<Presenter> {

        void showMessage(List<ChatMessage> list, boolean isRefresh, boolean hasMore);

        void refreshView(int code, long targetId, String producename);

        void showSend(HttpResult httpResult);

        void setMaxMsgId(Long maxMsgId);
    }

    interface Presenter extends IBasePresenter {

        void loadMoreMessage(long targetId, long maxMsgId, int pageSize);

        void loadNewMessage(long targetId, long msgId, int index, long time, Long maxMsgId, int type);

        void sendMessageToGroup(ChatMessage msg, boolean isFirst);

        void sendMessageToFriend(ChatMessage msg, boolean isFirst);

        void loadMessage(Long targetId, Long maxMsgId, int limit, int size);

        void getMaxMsgId(long userId, long targetId, int type);
    }
}
