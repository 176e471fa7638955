/*
 * Shows the message tab: a school-notice row, a contacts row and the list of recent chats. Once
 * the view exists it asks the presenter for the notice and a refreshed chat list, and it asks
 * again on every resume and when either of its two broadcasts arrives. Tapping a chat opens a
 * single or group ChatActivity for the other party and then marks that message as read. The
 * receivers are registered in onViewCreated and released in onDestroyView, and setPresenter must
 * be called before the view is created because the presenter is used straight away.
 */
package com.torvivan.st.ui.main.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.torvivan.st.R;
import com.torvivan.st.api.login.jsonresult.UserLoginInfo;
import com.torvivan.st.base.common.fragment.BaseFragment;
import com.torvivan.st.broadcast.CommonBroadcastReceiver;
import com.torvivan.st.data.entity.msg.ChatMessage;
import com.torvivan.st.data.entity.msg.SnsMsgType;
import com.torvivan.st.data.model.LoginInfoManager;
import com.torvivan.st.ui.chat.ChatActivity;
import com.torvivan.st.ui.chat.ChatFragment;
import com.torvivan.st.ui.contract.ContractActivity;
import com.torvivan.st.ui.school.list.SchoolActivity;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.utils.Preconditions;

import java.util.List;

public class MessageFragment extends BaseFragment implements MessageContract.View {

    @BindView(R.id.school_Tips)
    View mSchoolTips;
    @BindView(R.id.tv_school_name)
    TextView mTvSchoolName;
    @BindView(R.id.tv_school_message)
    TextView mTvSchoolMessage;
    @BindView(R.id.rl_school)
    RelativeLayout mRlSchool;
    @BindView(R.id.rl_contract)
    RelativeLayout mRlContract;
    @BindView(R.id.lv_message)
    ListView mLvMessage;
    @BindView(R.id.iv_school_icon)
    ImageView mIvSchoolIcon;

    /**
     * Set only through setPresenter, which rejects null.
     */
    private MessageContract.Presenter mPresneter;

    /**
     * Builds the fragment with an empty argument bundle.
     */
    public static MessageFragment newInstance() {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private MessageAdapter mAdapter;
    /**
     * Captured in onCreateView; every later query and the chat routing use this user's id and
     * name.
     */
    private UserLoginInfo.UserDataBean mLogininfo;

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the fragment itself places the returned view.
        android.view.View view = inflater.inflate(R.layout.fragment_message, null);
        ButterKnife.bind(this, view);
        mLogininfo = LoginInfoManager.getsInstance().getCurrentLoginUser();
        // The adapter receives the current user's id.
        mAdapter = new MessageAdapter(getContext(), mLogininfo.id);
        mLvMessage.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first load right after the view is created: the notice first, then a full refresh of
        // the chat list.
        mPresneter.querryShcoolInfo(mLogininfo.id);
        mPresneter.queryMsgList(mLogininfo.id, true);

        // Both receivers registered here are released in onDestroyView.
        setReceiver();
    }

    //聊天列表点击监听
    @OnItemClick(R.id.lv_message)
    void onListItemClick(int position) {
        Intent intent = new Intent(getContext(), ChatActivity.class);
        ChatMessage item = mAdapter.getItem(position);
        Long id;
        // If the current user sent the message, the other party is the receiver; otherwise it is
        // the sender. Both ids are Long, so equals compares their values.
        if (item.getProduceId().equals(mLogininfo.id)) {
            //自己给他人发的（分为两类，个人和群）
            id = item.getReceiveId();
        } else {
            //他人给自己发的
            id = item.getProduceId();
        }
        // Logs the sender id minus the current user's id, which is 0 when the user sent the
        // message.
        Logger.e(MessageFragment.class.getSimpleName(), item.getProduceId() - mLogininfo.id + "  it is receiveId");
        String chatName;
        // The chat title is chosen the same way, but by comparing names instead of ids.
        if (item.getProduceName().equals(mLogininfo.name)) {
            chatName = item.getReceiveName();
        } else {
            chatName = item.getProduceName();
        }
        // Friend messages open a single chat with the other party found above; group messages
        // always use the receiver's name and id, which here is the group. Any other type opens
        // nothing, but the message is still marked as read below.
        if (item.getMsgType() == SnsMsgType.friendMsg.getId()) {
            //个人
            getContext().startActivity(ChatActivity.getIntent(getContext(), chatName, id, ChatFragment.FROM_SINGLE_CHAT));
        } else if (item.getMsgType() == SnsMsgType.groupMsg.getId()) {
            //群
            getContext().startActivity(ChatActivity.getIntent(getContext(), item.getReceiveName(),
                    item.getReceiveId(), ChatFragment.FROM_GROUP_CHAT));
        }
        //更新消息状态
        mPresneter.setIsRead(item.getMsgId(), true);
    }

    /**
     * Created and registered in setReceiver and unregistered in onDestroyView.
     */
    NewMsgBDReceiver msgUpdateReceiver = null;

    /**
     * One receiver is registered on the activity for UPDATE_MSG_ACTION; the other wraps
     * NEW_CHAT_MESSAGE and refreshes the whole chat list whenever it fires.
     */
    private void setReceiver() {
        msgUpdateReceiver = new NewMsgBDReceiver();
        IntentFilter intentFilter = new IntentFilter(UPDATE_MSG_ACTION);
        getActivity().registerReceiver(msgUpdateReceiver, intentFilter);
        newMessageReceiver = new CommonBroadcastReceiver(getActivity(), NEW_CHAT_MESSAGE, new CommonBroadcastReceiver.BdReceiveCallback() {
            @Override
            public void handleBdCallback(Intent intent) {
                mPresneter.queryMsgList(mLogininfo.id, true);
            }
        });
        newMessageReceiver.registBdReceive();
    }

    CommonBroadcastReceiver newMessageReceiver = null;

    /**
     * 消息变化更新广播
     */
    public final static String UPDATE_MSG_ACTION = "com.torvivan.update.msg_list";

    public final static String UPDATE_SCHOOLNOTIFY = "updateSchoolNotify";

    public static final String NEW_CHAT_MESSAGE = "newChatMessage";

    class NewMsgBDReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //刷新校园通知信息

            try {
                // Whatever the "what" extra holds, a matching action leads to the same
                // school-notice query.
                if (UPDATE_MSG_ACTION.equals(intent.getAction())) {
                    String stringExtra = intent.getStringExtra("what");
                    if (UPDATE_SCHOOLNOTIFY.equals(stringExtra)) {
                        mPresneter.querryShcoolInfo(mLogininfo.id);
                    } else {
                        mPresneter.querryShcoolInfo(mLogininfo.id);
                    }
                }
            } catch (Exception e) {
                // Any error while handling the broadcast is printed and swallowed.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showMessageInfo(boolean isRefresh, List<ChatMessage> data) {
        // A refresh replaces the adapter's data, and anything else appends to it.
        if (isRefresh) {
            mAdapter.setData(data);
        } else {
            mAdapter.addData(data);
        }
    }


    @Override
    public void setPresenter(MessageContract.Presenter presenter) {
        // Fails on a null presenter, so mPresneter is never set to null.
        mPresneter = Preconditions.checkNotNull(presenter);
    }

    @OnClick({R.id.rl_school, R.id.rl_contract})
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            // The notice is marked as checked before the school screen opens.
            case R.id.rl_school:
                mPresneter.updateIsCheckNotice(mLogininfo.id, true);
                startActivity(SchoolActivity.getIntent(getContext()));
                break;
            case R.id.rl_contract:
                startActivity(ContractActivity.getIntent(getContext()));
                break;
        }
    }

    @Override
    public void onResume() {
        // Runs on each return to the fragment, so the notice and the list are fetched again even
        // right after the load in onViewCreated.
        super.onResume();
        //获取教务通知的最新动态
        mPresneter.querryShcoolInfo(mLogininfo.id);
        //获取消息列表
        mPresneter.queryMsgList(mLogininfo.id, true);
    }

    @Override
    public void onDestroyView() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, hence
        // the catch. Cleanup runs before super.onDestroyView.
        try {
            // Only msgUpdateReceiver is checked against null here; it is not set back to null
            // afterwards.
            if (msgUpdateReceiver != null) {
                getActivity().unregisterReceiver(msgUpdateReceiver);
            }

            if (null != newMessageReceiver) {
                newMessageReceiver.unRegisBdReceiver();
                newMessageReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroyView();
    }
}
