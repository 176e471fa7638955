/*
 * Renders the conversation list with one ChatMessage per row. Each row shows a title chosen from
 * the sender or the receiver relative to the current user id, the contents after emoji handling, a
 * readable send time and an unread marker. Rows are recycled through a ViewHolder kept in the view
 * tag.
 */
package com.torvivan.st.ui.main.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rockerhieu.emojicon.util.EmojiUtils;
import com.torvivan.st.R;
import com.torvivan.st.base.common.adapter.SingleTypeAdapter;
import com.torvivan.st.data.entity.msg.ChatMessage;
import com.torvivan.st.data.entity.msg.SnsMsgType;
import com.torvivan.st.utils.TimeViewUtil;

/**
 * 会话列表：每个会话的最新一条消息，未读时显示标记
 */
public class MessageAdapter extends SingleTypeAdapter<ChatMessage> {
    /**
     * The current user's id, compared with the message producer to tell the user's own messages
     * from received ones.
     */
    private Long mUserId;

    public MessageAdapter(Context context, Long userId) {
        super(context);
        mUserId = userId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_message, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChatMessage item = getItem(position);
        holder.mTvName.setText(getChatName(item));
        // The contents go through EmojiUtils.emojiRecovery before display rather than being shown
        // raw.
        holder.mTvContent.setText(EmojiUtils.emojiRecovery(item.getContents()));
        holder.mTvTime.setText(TimeViewUtil.getSimpleUserCanViewTime(item.getSendTime()));
        // GONE rather than INVISIBLE, so a read row leaves no space for the marker; both cases
        // must be set because rows are recycled.
        holder.mVUnread.setVisibility(item.isRead() ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * A group conversation is named after the group (the receiver); otherwise after the other
     * person, who is the receiver when the message is the user's own.
     */
    private String getChatName(ChatMessage item) {
        // Example: with mUserId 7, a private message whose producer is 7 shows the receiver's
        // name, and one whose producer is 9 shows the producer's name. Because the group test
        // comes first, a group message never reaches the producer comparison.
        if (item.getMsgType() == SnsMsgType.groupMsg.getId()
                || item.getProduceId().equals(mUserId)) {
            return item.getReceiveName();
        }
        return item.getProduceName();
    }

    static class ViewHolder {
        TextView mTvName;
        TextView mTvContent;
        TextView mTvTime;
        View mVUnread;

        ViewHolder(View view) {
            mTvName = (TextView) view.findViewById(R.id.tv_chat_name);
            mTvContent = (TextView) view.findViewById(R.id.tv_last_message);
            mTvTime = (TextView) view.findViewById(R.id.tv_send_time);
            mVUnread = view.findViewById(R.id.v_unread);
        }
    }
}
