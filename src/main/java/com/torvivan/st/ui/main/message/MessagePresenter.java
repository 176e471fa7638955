/*
 * Presenter for the message screen that creates a model for check flags, gets the chat-message
 * model from Injection, and registers itself with the view in the constructor. The message list is
 * read from the model synchronously and handed straight to the view. Read flags and check-notice
 * flags are written through to the models, and no result from those writes reaches the view.
 */
package com.torvivan.st.ui.main.message;

import com.torvivan.st.base.mvp.BasePresenter;
import com.torvivan.st.base.net.HttpPager;
import com.torvivan.st.data.Injection;
import com.torvivan.st.data.entity.msg.ChatMessage;
import com.torvivan.st.data.entity.msg.SnsMsgType;
import com.torvivan.st.data.model.ChatMessageModel;
import com.torvivan.st.data.model.IsCheckTableModel;

import java.util.ArrayList;
import java.util.List;

public class MessagePresenter extends BasePresenter implements MessageContract.Presenter {
    private MessageContract.View mView;
    private ChatMessageModel mMessageModel;
    private IsCheckTableModel mCheckModel;

    public MessagePresenter(MessageContract.View view) {
        mCheckModel = new IsCheckTableModel();
        mMessageModel = Injection.provideChatMessageModel();
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void querryShcoolInfo(Long userId) {
        // Any exception from the lookup is printed and swallowed, so the caller never sees a
        // failure.
        try {
            mCheckModel.getIsCheckItem(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryMsgList(Long userId, boolean isRefresh) {
        List<Integer> msgType = new ArrayList<Integer>();
        HttpPager<ChatMessage> pager = new HttpPager<>();
        // The request is always the first page of 15 rows. isRefresh is only passed on to the view
        // and does not change which page is asked for.
        pager.setCurrentpage(1);
        pager.setPageSize(15);
        // Friend, group and system message types are requested together in one query.
        msgType.add(SnsMsgType.friendMsg.getId());
        msgType.add(SnsMsgType.groupMsg.getId());
        msgType.add(SnsMsgType.sysMsg.getId());
        // The model returns the filled pager directly, so the view is updated on the calling
        // thread. The last argument is passed as null.
        HttpPager<ChatMessage> page = mMessageModel.getMsgGroupByName(userId, msgType, pager, null);
        mView.showMessageInfo(isRefresh,page.getList());
    }

    @Override
    public void setIsRead(Long id, boolean isRead) {
        mMessageModel.updateMsgCheck(id, isRead);
    }

    @Override
    public void updateIsCheckNotice(Long userId, boolean isCheckNotifcation) {
        mCheckModel.updateIsCheckNotice(userId, isCheckNotifcation);
    }
}
