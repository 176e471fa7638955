/*
 * Adapts the bucket list for ChoosePicFragment's popup, one row per bucket with a thumbnail from
 * its first image, its name and a check mark. isCheck holds one mark per position. A row click
 * resets it to mark only that position and reports the position to the setOnItemclick listener.
 */
package com.torvivan.st.ui.report.add.choosepic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.torvivan.st.R;
import com.torvivan.st.base.common.adapter.SingleTypeAdapter;

import java.util.List;

public class PicTitleAdater extends SingleTypeAdapter<ImageBucket> {
    private setOnItemclick mSetOnItemclick;
    /**
     * One flag per item; it is rebuilt whenever the list length changes, which drops any existing
     * mark.
     */
    private boolean []isCheck;

    public PicTitleAdater(Context context, List<ImageBucket> items,setOnItemclick listener) {
        super(context, items);
        this.mSetOnItemclick=listener;
         isCheck = new boolean[items.size()];
    }

    /**
     * The list is shared with the fragment and can grow after construction, e.g. from 0 to 4
     * buckets when the scan ends, so the array is resized here before rows are bound.
     */
    @Override
    public int getCount() {
        if (isCheck.length !=getItems().size())
            isCheck = new boolean[getItems().size()];
        return super.getCount();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_choose_pop, null);
            viewholder = new ViewHolder(convertView);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears every mark and marks only the clicked row before notifying the
                    // listener. A recycled row takes the position of its latest bind.
                    isCheck = new boolean[getItems().size()];
                    isCheck[viewholder.mPosition] = true;
                    mSetOnItemclick.OnItemclick(viewholder.mPosition);

                }
            });
            convertView.setTag(viewholder);

        } else viewholder = (ViewHolder) convertView.getTag();
        // Set on every bind, so the listener, created once per inflated row, reports the row's
        // current position.
        viewholder.mPosition = position;
        viewholder.mTvPop.setText(((ImageBucket) getItem(position)).bucketName);
        if (isCheck[position]){
            viewholder.mIvCheck.setVisibility(View.VISIBLE);
        } else viewholder.mIvCheck.setVisibility(View.GONE);
        // Each bucket needs at least one image: the thumbnail is its first item's path, loaded at
        // 300x300 and center-cropped, with a placeholder shown meanwhile.
        Glide.with(getContext())
                .load(((ImageBucket) getItem(position)).imageList.get(0).getImagePath())
                .override(300,300)
                .placeholder(R.mipmap.ic_transition)
                .centerCrop()
                .into(viewholder.mIvPop);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_pop)
        ImageView mIvPop;
        @BindView(R.id.tv_pop)
        TextView mTvPop;
        @BindView(R.id.iv_check)
        ImageView mIvCheck;
        int mPosition;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
    /**
     * Implemented by ChoosePicFragment to receive the clicked row's position.
     */
    public static interface setOnItemclick{
        void OnItemclick(int position);

    }
}
