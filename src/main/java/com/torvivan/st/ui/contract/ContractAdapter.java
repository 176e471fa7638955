/*
 * Renders friends as list rows grouped under a letter header, and maps between row positions and
 * first characters for a section index. Each friend's first character, set elsewhere, decides the
 * grouping: a header shows only when it differs from the previous row's, and '~' is displayed as
 * '#'. Tapping a row opens a single chat with that friend.
 */
package com.torvivan.st.ui.contract;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvivan.st.R;
import com.torvivan.st.base.common.adapter.SingleTypeAdapter;
import com.torvivan.st.data.entity.msg.FriendTable;
import com.torvivan.st.ui.chat.ChatActivity;
import com.torvivan.st.ui.chat.ChatFragment;

/**
 * 通讯录的适配器
 */
public class ContractAdapter extends SingleTypeAdapter<FriendTable> implements SectionIndexer {

    public ContractAdapter(Context context) {
        super(context);
    }

    @Override
    public Object[] getSections() {
        return null;
    }


    /**
     * A linear scan returns the first row whose first character equals the section character; for
     * example, section 'B' over rows A, A, B returns 2. No match, or any exception while reading
     * the items, yields 0.
     */
    @Override
    public int getPositionForSection(int section) {
        // '#' 对应排在最后的 '~'
        int higher = section;
        if (section == '#')
            higher = '~';

        try {
            for (int i = 0; i < this.getCount(); i++) {
                FriendTable contactEntry = getItem(i);
                char firstChar = contactEntry.getFirstChar().charAt(0);
                if (higher == firstChar) {
                    return i;
                }
            }
        } catch (Exception e) {

        }

        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the row's first character as an int, for example 67 for 'C'; a missing item or
        // first character gives 0.
        int value = 0;
        try {
            value = getItem(position).getFirstChar().charAt(0);

        } catch (Exception e) {

        }

        return value;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Rows are recycled: a new row is inflated and its holder stored as the tag only when
        // convertView is null; otherwise the holder in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_contract, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final FriendTable contactVo = getItem(position);
        viewHolder.mTvFriendName.setText(contactVo.getName());
        // 第一个元素总是显示字母标题
        if (position == 0) {
            viewHolder.mTvLetter.setVisibility(View.VISIBLE);

            String currentStr = contactVo.getFirstChar().substring(0, 1);
            if ("~".equals(currentStr))
                currentStr = "#";
            viewHolder.mTvLetter.setText(currentStr);
        } else {
            // Whole first-character strings are compared, so rows with the same first character
            // must be adjacent, or the same letter header would show more than once.
            if (getItem(position).getFirstChar().equals(getItem(position - 1).getFirstChar())) {// 判断前后两个字母是否相同
                // Visibility is set in both branches because a recycled row may still carry the
                // other state.
                viewHolder.mTvLetter.setVisibility(View.GONE);
            } else {
                viewHolder.mTvLetter.setVisibility(View.VISIBLE);

                // 处理~
                String currentStr = contactVo.getFirstChar().substring(0, 1);
                if ("~".equals(currentStr))
                    currentStr = "#";
                viewHolder.mTvLetter.setText(currentStr);
            }
        }
        //item的点击事件
        viewHolder.mLlClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(ChatActivity.getIntent(getContext(), contactVo.getName(),
                        contactVo.getFriendId(), ChatFragment.FROM_SINGLE_CHAT));
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_letter)
        TextView mTvLetter;
        @BindView(R.id.iv_friend)
        ImageView mIvFriend;
        @BindView(R.id.tv_friend_name)
        TextView mTvFriendName;
        @BindView(R.id.ll_click)
        LinearLayout mLlClick;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
