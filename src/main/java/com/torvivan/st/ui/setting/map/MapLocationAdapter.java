/*
 * Binds LocationInfo entries to rows that show an address name and its detail, reading the two
 * public fields directly. Rows are recycled through a ViewHolder kept in the view tag, so view
 * lookups happen once per inflated row.
 */
package com.torvivan.st.ui.setting.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvivan.st.R;
import com.torvivan.st.base.common.adapter.SingleTypeAdapter;
import com.torvivan.st.data.entity.LocationInfo;

/**
 * 周边地址列表：地址名称和详细地址
 */
public class MapLocationAdapter extends SingleTypeAdapter<LocationInfo> {

    public MapLocationAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_map_location, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both fields are set on every bind, so a recycled row drops the previous address.
        LocationInfo item = getItem(position);
        holder.mTvAddrName.setText(item.addrName);
        holder.mTvAddrDetail.setText(item.addrDetail);
        return convertView;
    }

    static class ViewHolder {
        TextView mTvAddrName;
        TextView mTvAddrDetail;

        ViewHolder(View view) {
            mTvAddrName = (TextView) view.findViewById(R.id.tv_addr_name);
            mTvAddrDetail = (TextView) view.findViewById(R.id.tv_addr_detail);
        }
    }
}
