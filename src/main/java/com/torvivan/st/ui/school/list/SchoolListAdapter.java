/*
 * Renders each NoticeListBean as one list row with date, title, HTML summary and an unread marker,
 * reusing row views through a ViewHolder kept as the view's tag. Taps on a row's detail link are
 * passed by position to the LookDetailListener the owner registers.
 */
package com.torvivan.st.ui.school.list;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvivan.st.R;
import com.torvivan.st.base.common.adapter.SingleTypeAdapter;
import com.torvivan.st.data.entity.msg.NoticeListBean;
import com.torvivan.st.utils.TimeUtil;

public class SchoolListAdapter extends SingleTypeAdapter<NoticeListBean> {


    public SchoolListAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered; a recycled view already
        // carries its holder as its tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_school, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder = (ViewHolder) convertView.getTag();
        NoticeListBean msg = getItem(position);
        // create_time is treated as milliseconds and shown as a date only, without the time of
        // day.
        String stringForMillis = TimeUtil.getStringForMillis(msg.getCreate_time(), "yyyy-MM-dd");
        holder.mItemTime.setText(stringForMillis);
        // The summary is parsed as HTML, so its tags are rendered rather than shown as text.
        holder.mTvSchoolContent.setText(Html.fromHtml(msg.getSummary()));
        // INVISIBLE rather than GONE keeps the marker's space, so read and unread rows share the
        // same layout.
        holder.mMessageTips.setVisibility(msg.getHadRead()==0 ? View.VISIBLE :View.INVISIBLE);
        holder.mTvSchoolTitle.setText(msg.getTitle());

        // Set on every call because a recycled row now shows a different position; mlistener must
        // be set before any tap.
        holder.mTvLookDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mlistener.lookDetail(position);
            }
        });

        return convertView;
    }

    public LookDetailListener mlistener;

    public void setLookDetailListener(LookDetailListener listener) {
        mlistener = listener;
    }

    interface LookDetailListener {
        void lookDetail(int position);
    }

    class ViewHolder {
        @BindView(R.id.item_Time)
        TextView mItemTime;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.messageTips)
        View mMessageTips;
        @BindView(R.id.imageLayout)
        RelativeLayout mImageLayout;
        @BindView(R.id.tv_school_content)
        TextView mTvSchoolContent;
        @BindView(R.id.tv_look_detail)
        TextView mTvLookDetail;
        @BindView(R.id.tv_school_title)
        TextView mTvSchoolTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
