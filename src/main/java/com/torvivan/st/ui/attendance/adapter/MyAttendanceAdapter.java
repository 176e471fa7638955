/*
 * Renders up to four monthly attendance summaries as rows: the row index decides the category
 * label and the bullet image, while each AtdRecordOfMonth item supplies the dates listed under it.
 * Rows are recycled through a ViewHolder kept in the view tag. getAtdType ties positions 0 to 3 to
 * normal, late, early and error outcomes, so a fifth item would throw.
 */
package com.torvivan.st.ui.attendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvivan.st.R;
import com.torvivan.st.api.attendance.jsonresult.AtdRecordOfMonth;
import com.torvivan.st.base.common.adapter.SingleTypeAdapter;
import com.torvivan.st.data.entity.OffAttendType;
import com.torvivan.st.data.entity.OnAttendType;
import com.torvivan.st.utils.ListUtils;

import java.util.List;

/**
 * 出勤情况，界面中用于包含考勤情况的adapter
 */

public class MyAttendanceAdapter extends SingleTypeAdapter<AtdRecordOfMonth> {

    public MyAttendanceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when no recycled view is offered; its holder is stored as
            // the tag so later reuse skips the id lookups.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_attendance_record, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // Only the first row gets the zhou1 image; every other row uses zhou2.
        if (position == 0) {
            viewHolder.mIvPoint.setBackgroundResource(R.drawable.zhou1);
        } else {
            viewHolder.mIvPoint.setBackgroundResource(R.drawable.zhou2);
        }
        boolean isNullValue = false;
        AtdRecordOfMonth item = getItem(position);
        // A null item still shows its category label, but the time text shows a no-records
        // placeholder instead of dates.
        if (item == null) {
            isNullValue = true;
        }
        String atdType = getAtdType(position);
        viewHolder.mTvAttendanceState.setText(atdType);
        if (isNullValue) {
            viewHolder.mTvAttendanceTime.setText("没有相关记录");
        } else {
            // Clearing first matters on recycled rows, which would otherwise keep earlier dates;
            // each date is then appended after a newline, so two records A and B give "\nA\nB".
            viewHolder.mTvAttendanceTime.setText("");
            List<AtdRecordOfMonth.RecordList> recordList = item.recordLists;
            if (!ListUtils.isEmpty(recordList)) {
                for (int i = 0; i < item.recordLists.size(); i++) {
                    viewHolder.mTvAttendanceTime.append("\n" + recordList.get(i).attend_date);
                }
            }
        }
        return convertView;
    }

    private String getAtdType(int positition) {
        String resultDesc;
        switch (positition) {
            case 0:
                resultDesc = OnAttendType.TYPE_NORMAL.resultDesc;
                break;
            case 1:
                resultDesc = OnAttendType.TYPE_LATE.resultDesc;
                break;
            case 2:
                resultDesc = OffAttendType.TYPE_EARLY.resultDesc;
                break;
            case 3:
                resultDesc = OffAttendType.TYPE_ERROR.resultDesc;
                break;
            default:
                throw new IndexOutOfBoundsException("打卡类型越界");
        }
        return resultDesc;
    }

    static class ViewHolder {
        @BindView(R.id.iv_point)
        ImageView mIvPoint;
        @BindView(R.id.tv_attendance_state)
        TextView mTvAttendanceState;
        @BindView(R.id.tv_attendance_time)
        TextView mTvAttendanceTime;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
