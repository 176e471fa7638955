/*
 * Mediates between the chat screen and ChatMessageModel. It reads pages and new messages from the
 * model, pushes them to the view, and sends outgoing messages to a friend or a group. A new
 * message is stored and shown before the network call. The call's outcome is then written back to
 * the store and to the view as state 1 (sent) or 2 (failed) through updateMsgAfterSendCallback.
 * mPager tracks which older page to read next, and mAddNumber counts messages added to the list
 * since the screen opened; the model receives both when paging.
 */
package com.torvivan.st.ui.chat;

import com.torvivan.st.base.mvp.BasePresenter;
import com.torvivan.st.base.net.HttpPager;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.base.net.http.HttpCallBack;
import com.torvivan.st.data.entity.msg.ChatMessage;
import com.torvivan.st.data.model.ChatMessageModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatPresenter extends BasePresenter implements ChatContact.Presenter {

    private ChatContact.View mView;
    /**
     * Each presenter has its own pager. The constructor sets it to page 0 with a page size of 15.
     */
    private HttpPager mPager;
    private boolean isFirst;
    private int mAddNumber=0;//记录新增(发送或者loadNew)消息的总条数
    private ChatMessageModel mMessageModel;

    public ChatPresenter(ChatMessageModel messageModel, ChatContact.View chatView) {
        mPager =new HttpPager<>();
        mPager.setPageSize(15);
        mPager.setCurrentpage(0);
        mMessageModel = messageModel;
        mView = chatView;
        // Registers itself on the view, which needs the presenter before its view is created.
        mView.setPresenter(this);
    }

    private void calculateCurrentPage(int count) {
        if (mPager.getCurrentpage() * mPager.getPageSize() < mPager.getTotalRow()) {
            mPager.setCurrentpage(Math.max(count / mPager.getPageSize(), 1));
        }
    }

    @Override
    public void sendMessageToFriend(final ChatMessage data, boolean isReSend) {
        List<ChatMessage> list = new ArrayList<>();
        list.add(data);
        // A resend skips the insert and the display, because the message is already stored and
        // listed.
        if (!isReSend) {
            mMessageModel.insert(data);
            addNewMsg(list,1);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("fName", data.getReceiveName());
        map.put("fId", data.getReceiveId());
        map.put("contents", data.getContents());
        // clientTime is taken fresh here, separately from the message's send time, which the
        // callback uses as its key.
        map.put("clientTime", new Date().getTime());

        mMessageModel.msg2Friend(map, new HttpCallBack<HttpResult<ChatMessage>>() {
            @Override
            public void onSucceed(HttpResult<ChatMessage> resultData) {
                if (resultData.success) {
                    // Only the friend path copies the server's msgId onto the message before the
                    // update.
                    data.setMsgId(resultData.result.getMsgId());
                    updateMsgAfterSendCallback(data,1);
                } else {
                    // An unsuccessful result and a thrown error both end in state 2.
                    updateMsgAfterSendCallback(data,2);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                updateMsgAfterSendCallback(data,2);
            }
        });
    }

    @Override
    public void sendMessageToGroup(final ChatMessage data, boolean isReSend) {
        List<ChatMessage> list = new ArrayList<>();
        list.add(data);
        if (!isReSend) {
            mMessageModel.insert(data);
            addNewMsg(list,1);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("gName", data.getReceiveName());
        map.put("gId", data.getReceiveId());
        map.put("contents", data.getContents());
        map.put("clientTime", new Date().getTime());
        mMessageModel.msg2Group(map, new HttpCallBack<HttpResult<Map<String, Object>>>() {
            @Override
            public void onSucceed(HttpResult<Map<String, Object>> resultData) {
                if (resultData.success) {
                    updateMsgAfterSendCallback(data,1);
                } else {
                    updateMsgAfterSendCallback(data,2);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                updateMsgAfterSendCallback(data,2);
            }
        });

    }

    @Override
    public void loadMoreMessage(long userId, long targetId, int msgType) {


    }

    /**
     * 加载最新的消息
     * @param count 保存在listview的总条数
     */
    @Override
    public void loadNewMessage(long userId,long targetId,int msgType,long sendTime,Long currentMaxMsgId ,int count) {
        try {
            // Fetches messages newer than currentMaxMsgId. The last one in the list supplies the
            // next maximum id, so each broadcast fetches only what arrived since the previous one.
            // An empty or null list changes nothing, and exceptions are swallowed.
            HttpPager<ChatMessage> pager = mMessageModel.getNewChatMsgByTimeAsc(userId,targetId,msgType,currentMaxMsgId);
            List<ChatMessage> list = pager.getList();
            if (list != null && list.size() > 0) {
                Long msgId=list.get(list.size() - 1).getMsgId();
                addNewMsg(list,count);
                //交互msgId进行新消息的更新
                mView.setMaxMsgId(msgId);
            }
        }catch (Exception e){}
    }

    /**
     * 插入数据库
     * @param data
     */
    public void insertDB(ChatMessage data){
        mMessageModel.insert(data);

    }


    @Override
    public void loadMessage(Long currentUserId, Long targetId, int msgType, int count) {
        // The constructor leaves the page at 0, so the first call reads page 1 and each later call
        // reads the next page.
        mPager.setCurrentpage(mPager.getCurrentpage() + 1);
        HttpPager<ChatMessage> result = mMessageModel.pageConversationMsg(currentUserId, targetId, msgType,mAddNumber, mPager);
        // A page shorter than the page size means no older messages remain: for example, 9 rows
        // with size 15 sets haveMoreData to false. A full page of 15 keeps it true even when
        // nothing more is stored.
        if (result.getList().size() != mPager.getPageSize()) {
            mView.showMessage(result.getList(), false,false);
        } else {
            mView.showMessage(result.getList(), false,true);
        }
    }

    public  void addNewMsg(List<ChatMessage> list,int count){
        // Keeps mAddNumber equal to the number of rows added since the screen opened; loadMessage
        // passes it with every page request.
        mAddNumber+=list.size();
        mView.showMessage(list, true,false);
    }


    /**
     * 获取最大消息id
     */
    @Override
    public void getMaxMsgId(long userId, long targetId, int msgType) {
        Long currentMaxMsgId=mMessageModel.getMaxMsgId(userId,targetId,msgType);
        mView.setMaxMsgId(currentMaxMsgId);
    }


    /**
     * 回调指令: 待发送状态 1 为已发送  2 发送失败
     */
    protected void updateMsgAfterSendCallback(final ChatMessage data, final int state) {
        //更新sendState
        //更新消息id
        mMessageModel.updateMsgIdByClientTime(ChatMessage.class, new Object[]{data.getMsgId(), data.getSendTime(), data.getProduceType(),
                state
                , data.getProduceId(), data.getSendTime(), data.getMsgType(), data.getReceiveId()});
        // The view receives the send time both as its lookup key and as the new time, so the
        // message's key in sendMap stays the same across a resend.
        mView.refreshView(state, data.getSendTime(), data.getSendTime() + "");
    }

}
