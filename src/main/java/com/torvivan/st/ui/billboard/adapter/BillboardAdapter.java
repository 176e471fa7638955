/*
 * List adapter for the ranking board that fills one row per Diligent entry with the rank, student
 * name, class and count. Rows are inflated once and then recycled through a ViewHolder stored as
 * the view's tag, so getView only rebinds the text.
 */
package com.torvivan.st.ui.billboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvivan.st.R;
import com.torvivan.st.base.common.adapter.SingleTypeAdapter;

/**
 * 排行榜adapter：名次、姓名、班级、次数。列表由presenter排好序，名次即位置
 */
public class BillboardAdapter extends SingleTypeAdapter<AttendDiligent.Diligent> {

    public BillboardAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its holder, so findViewById runs only for newly inflated
        // rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_billboard, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AttendDiligent.Diligent item = getItem(position);
        // The rank is the 1-based position: the first item shows 1 and the tenth shows 10.
        holder.mTvRank.setText(String.valueOf(position + 1));
        holder.mTvName.setText(item.stu_name);
        holder.mTvClass.setText(item.class_name);
        // For example, a count of 12 is shown as 12次.
        holder.mTvCount.setText(item.count + "次");
        return convertView;
    }

    /**
     * The holder is a static nested class, so it keeps no reference to the adapter.
     */
    static class ViewHolder {
        TextView mTvRank;
        TextView mTvName;
        TextView mTvClass;
        TextView mTvCount;

        ViewHolder(View view) {
            mTvRank = (TextView) view.findViewById(R.id.tv_rank);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mTvClass = (TextView) view.findViewById(R.id.tv_class);
            mTvCount = (TextView) view.findViewById(R.id.tv_count);
        }
    }
}
