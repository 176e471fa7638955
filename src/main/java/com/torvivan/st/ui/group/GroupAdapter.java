/*
 * Shows the name of each joined group in a one-line row, and inflates a row only when no recycled
 * view is passed in.
 */
package com.torvivan.st.ui.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvivan.st.R;
import com.torvivan.st.base.common.adapter.SingleTypeAdapter;
import com.torvivan.st.data.entity.msg.GroupInfo;

/**
 * 我加入的群列表
 */
public class GroupAdapter extends SingleTypeAdapter<GroupInfo> {

    public GroupAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_group, parent, false);
        }
        // This adapter keeps no holder, so the TextView is looked up on every call, including for
        // recycled rows.
        TextView tvGroupName = (TextView) convertView.findViewById(R.id.tv_group_name);
        tvGroupName.setText(getItem(position).getGroup_name());
        return convertView;
    }
}
