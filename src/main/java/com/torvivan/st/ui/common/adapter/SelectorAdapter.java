/*
 * Binds a list of SelectorItem objects to rows that show a name and a check box. The check state
 * is read from the item each time a row is drawn, so a caller changes the item and then refreshes
 * the list to show the new state.
 */
package com.torvivan.st.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torvivan.st.R;
import com.torvivan.st.base.common.adapter.SingleTypeAdapter;

import java.util.List;

/**
 * 选择器adapter：名称和勾选状态，选择状态由点击方修改item后刷新
 */
public class SelectorAdapter extends SingleTypeAdapter<SelectorItem> {

    /**
     * The list goes to SingleTypeAdapter, and getView reads rows back through getItem.
     */
    public SelectorAdapter(Context context, List<SelectorItem> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row brings its ViewHolder in the view tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_selector, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SelectorItem item = getItem(position);
        holder.mTvName.setText(item.getSelectorName());
        // The check state is set on every bind because a recycled row would otherwise keep the
        // previous item's state.
        holder.mCbSelected.setChecked(item.isSelected());
        return convertView;
    }

    static class ViewHolder {
        TextView mTvName;
        CheckBox mCbSelected;

        ViewHolder(View view) {
            mTvName = (TextView) view.findViewById(R.id.tv_selector_name);
            mCbSelected = (CheckBox) view.findViewById(R.id.cb_selector);
        }
    }
}
