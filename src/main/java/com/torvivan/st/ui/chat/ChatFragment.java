/*
 * Runs one chat screen for either a group or a single contact, chosen by the arguments given to
 * newInstance. The fragment asks a ChatContact.Presenter to load, send and resend messages, and
 * gets the results back through showMessage, refreshView and setMaxMsgId, which feed a ChatAdapter
 * on the list. Outgoing messages are kept in sendMap under their send time until the presenter
 * reports a final state. Broadcasts trigger fetching newer messages or closing the screen. An
 * emoji panel under the input trades places with the soft keyboard through the visibility states
 * VISIBLE, INVISIBLE and GONE.
 */
package com.torvivan.st.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvivan.st.R;
import com.torvivan.st.api.login.jsonresult.UserLoginInfo;
import com.torvivan.st.base.common.OnKeyPressListener;
import com.torvivan.st.base.common.fragment.BaseFragment;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.broadcast.CommonBroadcastReceiver;
import com.torvivan.st.data.entity.msg.ChatMessage;
import com.torvivan.st.data.entity.msg.SnsMsgType;
import com.torvivan.st.data.model.LoginInfoManager;
import com.torvivan.st.ui.emojicon.EmojiconFragment;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.utils.Preconditions;
import com.torvivan.st.utils.SoftKeyboardStateHelper;
import com.torvivan.st.utils.StringUtil;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.OnEmojiconClickedListener;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.util.EmojiUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * setPresenter must be called before onViewCreated, because that method uses mPresenter at once;
 * the ChatPresenter constructor makes this call.
 */
public class ChatFragment extends BaseFragment implements ChatContact.View,OnEmojiconClickedListener,
        SoftKeyboardStateHelper.SoftKeyboardStateListener,OnKeyPressListener {

    public final static String NEW_CHAT_MESSAGE = "newChatMessage";
    public static String UPDATE_GROUP_OR_CONTACT="updateGroupOrContact";
    public static String FROM_GROUP_CHAT = "groupChat";
    public static String FROM_SINGLE_CHAT = "singleChat";
    public static String FROM = "from";
    public static String TITLE="title";
    public  static String TARGET_ID="targetId";

    @BindView(R.id.lv_chat)
    ListView mLvChat;
    @BindView(R.id.editEmojicon)
    EmojiconEditText mEditEmojicon;
    @BindView(R.id.ib_emojion_icon)
    ImageButton mIbEmojionIcon;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    @BindView(R.id.ll_inputlayout)
    LinearLayout mLlInputlayout;
    @BindView(R.id.fl_emojicons)
    LinearLayout mFlEmojicons;

    private ChatAdapter mAdapter;
    private String mFrom;//发送消息的方式，发到群或者发到个人
    private String mName;//联系人姓名或者群名称
    private long mTargetId; // 目标id，联系人对方id，群的id
    /**
     * Set once in onCreate: the group message type when mFrom equals FROM_GROUP_CHAT, and the
     * friend message type for any other value, including null.
     */
    private int mMsgType;
    private ChatContact.Presenter mPresenter;
    private UserLoginInfo.UserDataBean mLoginInfo;
    CommonBroadcastReceiver newMessageReceiver=null;
    CommonBroadcastReceiver cbExitGroupListener;
    //多发的消息，可以通过此map重发。
    private Map<Long,ChatMessage> sendMap=new HashMap<>();
    /**
     * Guards the scroll-to-top load; showMessage clears it when a page of older messages arrives.
     */
    private boolean mIsloading;
    private boolean mHaveMoreData=true;//标记是否还有更多数据

    Long currentMaxMsgId;//当前最大记录ID，通过此ID，可以达到每进入聊天界面，只查询最新的记录

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the fragment is created without newInstance, getArguments returns null and this line
        // throws.
        mFrom=getArguments().getString(FROM);
        mName=getArguments().getString(TITLE);
        mTargetId=getArguments().getLong(TARGET_ID);

        if(FROM_GROUP_CHAT.equals(mFrom)){
            mMsgType= SnsMsgType.groupMsg.getId();
        }else {
            mMsgType=SnsMsgType.friendMsg.getId();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoginInfo = LoginInfoManager.getsInstance().getCurrentLoginUser();
        mAdapter= new ChatAdapter(getContext());
        // A failed message is resent as the same object. It is put back in sendMap under its send
        // time, shown as pending (state 0), and passed with isReSend true, so the presenter
        // neither stores it again nor adds it to the list.
        mAdapter.setOnFailListener(new ChatAdapter.onFailListener() {
            @Override
            public void reSend(ChatMessage item) {
                Long clientTime=item.getSendTime();
                sendMap.put(clientTime,item);
                item.setSendState(0);//设置发送状态，来自重发，第一次发送为0,待发送状态
                mAdapter.notifyDataSetChanged();
                if(FROM_GROUP_CHAT.equals(mFrom)){
                    mPresenter.sendMessageToGroup(item,true);
                }else {
                    mPresenter.sendMessageToFriend(item,true);
                }

            }
        });
        mLvChat.setAdapter(mAdapter);
        mLvChat.setOnScrollListener(new ListScrollListener());

        //加载的时候,先加载本地的最大记录id，通过此id，只查询最新的，达到每次进来只刷新最新的消息记录功能
        mPresenter.getMaxMsgId(mLoginInfo.id,mTargetId,mMsgType);
        //加载消息
        mPresenter.loadMessage(mLoginInfo.id,mTargetId,mMsgType,mAdapter.getCount());
       // With ChatPresenter both calls above run synchronously, so showMessage has already filled
       // the adapter and the last row can be selected. getMaxMsgId runs first so that
       // currentMaxMsgId is set before any new-message broadcast is handled.
       mLvChat.setSelection(mAdapter.getCount()-1);
        setBdReceiver();
        // The helper listens on the activity's decor view; open and close events arrive in
        // onSoftKeyboardOpened and onSoftKeyboardClosed.
        mKeyboardHelper =new SoftKeyboardStateHelper(getActivity().getWindow().getDecorView());
        mKeyboardHelper.addSoftKeyboardStateListener(this);

        EmojiconFragment emojiFragment = EmojiconFragment.newInstance();
        emojiFragment.setOnEmojiconClickedListener(this);
        // The emoji grid is placed into the fl_emojicons container through the activity's fragment
        // manager, and its clicks come back to onEmojiconClicked.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_emojicons, emojiFragment).commit();
        setEmojionIconHeight();

        setEditTextListener();
    }

    /**
     * Stores targetId, from and name under TARGET_ID, FROM and TITLE, the keys that onCreate reads
     * back. Pass FROM_GROUP_CHAT for a group; any other value is treated as a single chat.
     */
    public static ChatFragment newInstance(long targetId,String from,String name){
        Bundle args = new Bundle();
        args.putLong(TARGET_ID,targetId);
        args.putString(FROM,from);
        args.putString(TITLE,name);
        ChatFragment contactFragment =new ChatFragment();
        contactFragment.setArguments(args);
        return contactFragment;
    }

    @OnClick({R.id.ib_emojion_icon, R.id.btn_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_emojion_icon:
                // The button's selected state records whether the emoji panel is open, so each tap
                // switches between the panel and the keyboard.
                if (mIbEmojionIcon.isSelected()) {
                    showLayout(false);
                    showKeyboard(getActivity(), true );
                } else {
                    showLayout(true);
                    showKeyboard(getActivity(), false);
                    mIbEmojionIcon.setSelected(true);
                }
                break;
            case R.id.btn_send:
                String message = mEditEmojicon.getText().toString();
                // The text is filtered before the emptiness check, so input that the filter
                // reduces to nothing is refused with a toast.
                message = EmojiUtils.emojiFilter(message);
                if (TextUtils.isEmpty(message)) {
                    showToast("不能发送空消息");
                } else {
                    Long currentUserId=mLoginInfo.id;
                    String currentUserName=mLoginInfo.name;
                    String targetName=mName;

                    // The message takes the current time in milliseconds as its send time. That
                    // value later serves as the key for finding this message when the send result
                    // comes back.
                    ChatMessage item=new ChatMessage(currentUserId,-2L,mMsgType,currentUserName, 10, currentUserId,mTargetId,targetName,
                            new Date().getTime(), message,mTargetId, true,0
                    );
                    Logger.e(ChatFragment.class.getSimpleName(),item.toString());
                    // Registered before sending so refreshView can look it up. Two messages sent
                    // in the same millisecond share one key, and the later one replaces the
                    // earlier.
                    sendMap.put(item.getSendTime(),item);
                    // The input is cleared as soon as the message is handed off, before any result
                    // is known.
                    mEditEmojicon.setText("");
                    if(FROM_GROUP_CHAT.equals(mFrom)){
                        mPresenter.sendMessageToGroup(item,false);
                    }else {
                        mPresenter.sendMessageToFriend(item,false);
                    }
                }
                break;
        }
    }


    private void setEditTextListener(){
        mEditEmojicon.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Any focus change, gained or lost, makes the panel INVISIBLE, which hides it but
                // keeps its space in the layout.
                mFlEmojicons.setVisibility(View.INVISIBLE);
                mLvChat.setSelection(mLvChat.getBottom());
            }
        });

        //点击输入框的时候，如果表情宫格是隐藏(GONE)的，则改为INVISIBLE。
        mEditEmojicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.e(ChatFragment.class.getSimpleName(),"it is onclick");
                // A VISIBLE panel is left unchanged on a tap; the keyboard opening later hides it
                // through showLayout(false).
                if(mFlEmojicons.getVisibility()== View.GONE){
                    mFlEmojicons.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    /**
     * EmojiFragment的回调接口，当点击Emogij表情的时候会调用此方法
     * @param emojicon
     */
    @Override
    public void onEmojiconClicked(Emojicon emojicon) {

        // The emoji grid uses an entry whose text is the single character U+2000 as a delete key.
        // That entry sends a backspace instead of inserting text.
        if (!emojicon.getEmoji().equals(Character.toString('\u2000'))) {
            input(mEditEmojicon, emojicon);
        } else {
            backspace(mEditEmojicon);
        }

    }

    /**
     * True while the emoji panel is shown. Only showLayout sets it; it is read when the keyboard
     * closes and when back is pressed.
     */
    private boolean isShowEm=false;

    private SoftKeyboardStateHelper mKeyboardHelper;

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        Logger.e(ChatFragment.class.getSimpleName(),"it is opended");
        // Opening the keyboard always closes the emoji panel and leaves its space as INVISIBLE.
        showLayout(false);
    }

    @Override
    public void onSoftKeyboardClosed() {
        // If the panel is not open, its reserved space is released (GONE) once the keyboard has
        // closed; an open panel stays as it is.
        if(!isShowEm){
            mFlEmojicons.setVisibility(View.GONE);
            mLvChat.setSelection(mLvChat.getBottom());
        }
    }



    private void setBdReceiver(){
        //接收新消息的广播接收者
        newMessageReceiver=new CommonBroadcastReceiver(getActivity(), NEW_CHAT_MESSAGE, new CommonBroadcastReceiver.BdReceiveCallback() {
            @Override
            public void handleBdCallback(Intent intent) {

                //加载新消息
                mPresenter.loadNewMessage(mLoginInfo.id,mTargetId,mMsgType,new Date().getTime(),currentMaxMsgId,mAdapter.getCount());

            }
        });
        newMessageReceiver.registBdReceive();

        //当前群组或者好友变更时的回调
        cbExitGroupListener=new CommonBroadcastReceiver(getActivity(), UPDATE_GROUP_OR_CONTACT, new CommonBroadcastReceiver.BdReceiveCallback() {
            @Override
            public void handleBdCallback(Intent intent) {
                try {
                    //修改群名称,修改联系人备注名
                    String whatOp= intent.getStringExtra("whatOp");
                    if("updateGroupName".equals(whatOp)){
                        intent.getStringExtra("newName");
                    }
                    else if("exit".equals(whatOp)){
                        //退出群的操作
                        getActivity().finish();
                    }

                }catch (Exception e){}
            }
        });
        cbExitGroupListener.registBdReceive();
    }


    /**
     * Inserts the emoji at the cursor, or over the selection. min and max cover a selection made
     * backwards: for example, start 7 and end 3 replaces characters 3 to 7. With no selection
     * (negative start) the emoji is appended, and a null edit text or emoji does nothing.
     */
    public void input(EditText editText,Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }

        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(emojicon.getEmoji());
        } else {
            editText.getText().replace(Math.min(start, end),
                    Math.max(start, end), emojicon.getEmoji(), 0,
                    emojicon.getEmoji().length());
        }
    }

    public  void backspace(EditText editText) {
        // Only a key-down is dispatched; the edit text handles it as a press of the delete key.
        KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6);
        editText.dispatchKeyEvent(event);

    }


    /**
     * Keeps isShowEm, the panel's visibility and the emoji button's selected state in step.
     * Showing makes the panel VISIBLE and selects the button; hiding makes it INVISIBLE, deselects
     * the button and scrolls the list.
     */
    public void showLayout(boolean isShow) {

        if (isShow) {
            isShowEm=true;
            mFlEmojicons.setVisibility(View.VISIBLE);
            mIbEmojionIcon.setSelected(true);
        } else {
            isShowEm=false;
            mFlEmojicons.setVisibility(View.INVISIBLE);
            mLvChat.setSelection(mLvChat.getBottom());
            if (mIbEmojionIcon.isSelected()) {
                mIbEmojionIcon.setSelected(false);
            }
        }
    }



    private void setEmojionIconHeight() {

        // The panel takes the height saved under height in the KeyBoardHeight preferences. A value
        // of 0, the default when nothing is saved, keeps the layout's own height.
        int height = getActivity().getSharedPreferences("KeyBoardHeight", Context.MODE_PRIVATE).getInt("height", 0);
        if (height != 0) {
            mFlEmojicons.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        }
    }



    /**
     * A null activity does nothing. Hiding happens only while the input method is active and some
     * view has focus.
     */
    public static void showKeyboard(Activity activity, boolean isShow) {

        if (activity != null) {

            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (isShow) {
                imm.showSoftInputFromInputMethod(activity.getCurrentFocus().getWindowToken(), 0);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                if (imm.isActive() && activity.getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }
            }
        }
    }

    @Override
    public void onKeyDownEvent(int keyCode) {
        // Back first closes an open emoji panel, setting it GONE so its space is released too.
        // Only when the panel is already closed does back finish the activity.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(isShowEm){
                showLayout(false);
                mFlEmojicons.setVisibility(View.GONE);
            }else {
                getActivity().finish();
            }
        }
    }


    @Override
    public void onDestroy() {
        if(newMessageReceiver!=null){
            newMessageReceiver.unRegisBdReceiver();
        }

        if(cbExitGroupListener!=null){
            cbExitGroupListener.unRegisBdReceiver();
        }

        // The receivers are unregistered first, so this broadcast reaches other listeners but not
        // this screen.
        CommonBroadcastReceiver.sendLocalBroadcast(getActivity(), NEW_CHAT_MESSAGE);

        super.onDestroy();
    }

    @Override
    public void setPresenter(ChatContact.Presenter presenter) {
        mPresenter= Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showSend(HttpResult data) {
        // Only failures are shown, as a toast with the server's message; success needs no action
        // here.
        if(!data.success) {
           showToast(data.msg);
        }
    }

    @Override
    public void showMessage(List<ChatMessage> data,boolean isSend,boolean haveMoreData) {
        // isSend true means newly sent or newly arrived messages, which are appended and scrolled
        // to the end. Otherwise the list is a page of older messages: loading ends, haveMoreData
        // is stored for the scroll listener, and the selection moves to index data.size(), for
        // example 15 for a full page.
        if(isSend){
            mAdapter.addData(data);
            mLvChat.setSelection(mAdapter.getCount()-1);
        }else {
            mIsloading=false;
            mHaveMoreData=haveMoreData;
            mAdapter.setData(data, 0);
            mLvChat.setSelection(data.size());
        }
    }

    @Override
    public void refreshView(int state, long clientTime, String sendTime) {
        // Finds the pending message by the client time it was registered under in sendMap, then
        // updates its time and send state.
        ChatMessage chatMessageTable=sendMap.get(clientTime);
        chatMessageTable.setSendTime(StringUtil.getLong(sendTime, 0L));
        chatMessageTable.setSendState(state);
        // Failed messages (state 2) stay in sendMap so a resend can reuse them; any other state
        // ends tracking.
        if(state!=2){
           sendMap.remove(clientTime);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setMaxMsgId(Long maxMsgId) {
        this.currentMaxMsgId=maxMsgId;
    }

    //通过滑动监听，刷新更过记录

    private class ListScrollListener implements  AbsListView.OnScrollListener{

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState){
                // Older messages load only when scrolling stops at the top row, no load is marked
                // as in progress, and the last page was full.
                case SCROLL_STATE_IDLE:
                    //直接停到最顶端
                    if(view.getFirstVisiblePosition() == 0&&!mIsloading&&mHaveMoreData){
                        mPresenter.loadMessage(mLoginInfo.id,mTargetId,mMsgType,mAdapter.getCount());
                    }
                    break;
            }
        }
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }

}
