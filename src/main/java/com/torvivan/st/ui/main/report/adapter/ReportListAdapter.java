/*
 * Fills each row of a list of Report items. getView inflates item_report only when no row is
 * recycled and keeps a ButterKnife-bound ViewHolder in the row's tag. On every call it writes the
 * report's student name, formatted creation time, kind label, content and gain into the holder's
 * views. The kind value picks both the report label and the prefix of the content heading.
 */
package com.torvivan.st.ui.main.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvivan.st.R;
import com.torvivan.st.api.report.Report;
import com.torvivan.st.base.common.adapter.SingleTypeAdapter;
import com.torvivan.st.utils.TimeViewUtil;

/**
 * 工作页适配器
 */
public class ReportListAdapter extends SingleTypeAdapter<Report> {

    public ReportListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to reuse. The new holder is stored as the tag
        // so recycled rows skip the view lookups.
        if(convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_report,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        }else{
            // Works because every recycled row was created by the branch above, so its tag holds a
            // ViewHolder.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Report report = getItem(position);
        viewHolder.mTvUserName.setText(report.getStu_name());
        viewHolder.mTvCreateTime.setText(TimeViewUtil.getSimpleUserCanViewTime(report.getCreate_time()));
        // Kinds other than 0, 1 or 2 leave both strings empty, so the label is blank and the
        // heading reads only 工作内容:.
        String reportType = "";
        String dayOrWeek = "";

        // 0: 日报, 1: 周报, 2: 月报
        switch (report.getKind()){
            case 0:
                reportType = "日报";
                dayOrWeek = "本日";
                break;
            case 1:
                reportType = "周报";
                dayOrWeek = "本周";
                break;
            case 2:
                reportType = "月报";
                dayOrWeek = "本月";
                break;
            default:
                break;
        }

        viewHolder.mTvDayOrWeekReport.setText(reportType);
        viewHolder.mTvWorkContent.setText(report.getContent());
        viewHolder.mTvWorkGotten.setText(report.getGain());
        // For example, kind 1 gives the label 周报 and the heading 本周工作内容:.
        viewHolder.mTvTypeContent.setText(dayOrWeek + "工作内容:");
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_avatar_me) ImageView mIvAvatarMe;
        @BindView(R.id.tv_user_name) TextView mTvUserName;
        @BindView(R.id.tv_create_time) TextView mTvCreateTime;
        @BindView(R.id.tv_day_or_week_report) TextView mTvDayOrWeekReport;
        @BindView(R.id.et_work_content) TextView mTvWorkContent;
        @BindView(R.id.tv_work_gotten) TextView mTvWorkGotten;
        @BindView(R.id.tv_type_content) TextView mTvTypeContent;

        /**
         * Binding in the constructor fills all seven fields before getView reads them.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
