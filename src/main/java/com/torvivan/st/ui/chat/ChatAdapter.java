/*
 * Feeds chat messages to an AdapterView. The list is held by reference, and setData and addData
 * change it and call notifyDataSetChanged. getView builds one row per message: it picks a left or
 * right layout, hides the timestamp when the message is close to the previous one, and shows the
 * send state. A click on the fail icon hands the message to the listener set through
 * setOnFailListener.
 */
package com.torvivan.st.ui.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvivan.st.R;
import com.torvivan.st.data.entity.msg.ChatMessage;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.utils.TimeViewUtil;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.rockerhieu.emojicon.util.EmojiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *聊天消息适配器
 * */
public class ChatAdapter extends BaseAdapter {

    private Context mContext;
    private List<ChatMessage> mData;
    /**
     * One minute in milliseconds; consecutive messages closer than this share one visible
     * timestamp.
     */
    private static final int SENDING_TIME_SPACE = 60 * 1000;
    private onFailListener mOnFailListener;

    public ChatAdapter(Context context,List<ChatMessage> data){
        mContext = context;
        mData = data;
    }

    public ChatAdapter(Context context){
        mContext = context;
        this.mData = new ArrayList<>();
    }

    /**
     * Inserts at location, so 0 puts the batch before all current messages. A location beyond the
     * current size throws IndexOutOfBoundsException.
     */
    public void setData(List<ChatMessage> msgs, int location) {
        mData.addAll(location, msgs);
        notifyDataSetChanged();
    }

    public void addData(List<ChatMessage> msgs){
        mData.addAll(msgs);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it changes when messages are inserted in front.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // 获取列表项
        final ChatMessage item = (ChatMessage) getItem(position);
        ViewHolder holder;
        // 判断当前消息是谁发的，是否是接收消息
        if (item.getProduceType() != 10) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_chat_left, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_chat_right, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        // 恢复缓存的内容
        holder = (ViewHolder) view.getTag();

        Logger.e(ChatAdapter.class.getSimpleName(), item.getSendTime().toString());
        // 设置时间文本
        if (position < 1) {
            holder.mTvTime.setText(TimeViewUtil.getUserCanViewTime(item.getSendTime()));
        } else {
            ChatMessage lastItem = (ChatMessage) getItem(position - 1);
            if (Math.abs(item.getSendTime() - lastItem.getSendTime()) >= SENDING_TIME_SPACE) {
                holder.mTvTime.setText(TimeViewUtil.getUserCanViewTime(item.getSendTime()));
            } else {
                holder.mTvTime.setVisibility(View.GONE);
            }
        }
        holder.mTvName.setText(item.getProduceName());

        holder.mEtvEmojicon.setText(EmojiUtils.emojiRecovery(item.getContents()));
        // 设置发送状态
        if (item.getSendState() == 0) {
            holder.mIvChatProgress.setVisibility(View.VISIBLE);
            holder.mIvChatFail.setVisibility(View.GONE);
        } else if (item.getSendState() == 1) {
            holder.mIvChatProgress.setVisibility(View.GONE);
            holder.mIvChatFail.setVisibility(View.GONE);
        } else if (item.getSendState() == 2) {
            holder.mIvChatProgress.setVisibility(View.GONE);
            holder.mIvChatFail.setVisibility(View.VISIBLE);
        }

        // The listener must be set before a fail icon is clicked, since the click calls it without
        // a null check.
        holder.mIvChatFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               mOnFailListener.reSend(item);
            }
        });

        return view;
    }

    public void setOnFailListener(onFailListener onFailListener) {
        mOnFailListener = onFailListener;
    }

    interface onFailListener {
        void reSend(ChatMessage msg);
    }

    class ViewHolder {
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.iv_friend)
        ImageView mIvFriend;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.etv_emojicon)
        EmojiconTextView mEtvEmojicon;
        @BindView(R.id.iv_chat_fail)
        ImageView mIvChatFail;
        @BindView(R.id.iv_chat_progress)
        ProgressBar mIvChatProgress;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
