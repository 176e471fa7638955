/*
 * Adapts offline map cities to a sectioned list: the first USUALLY_USE_COUNT rows are common
 * cities under one header, and later rows get a letter header whenever their first letter changes.
 * The letter comes from CharacterParser's conversion of a name's first character, upper-cased, and
 * '~' is shown as '#'. getPositionForSection and getSectionForPosition use the same letter, so a
 * side index can jump to the matching header. Each row shows size and download state, and a click
 * on its state icon reports the row position to the listener.
 */
package com.torvivan.st.ui.map.offline;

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
import com.torvivan.st.utils.CharacterParser;
import com.torvivan.st.utils.FormatUtils;
import com.torvivan.st.utils.Logger;

public class OfflineMapAdapter extends SingleTypeAdapter<OfflineMapBean> implements SectionIndexer {

    /**
     * Count of leading rows treated as common cities; only row 0 among them shows a header, and
     * section lookups skip them.
     */
    public static final int USUALLY_USE_COUNT = 3;
    private String TAG = OfflineMapAdapter.class.getCanonicalName();

    private OnItemDownloadStateChange mListener;

    public OfflineMapAdapter(Context context, OnItemDownloadStateChange listener) {
        super(context);
        this.mListener = listener;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Rows whose letter is '~' are shown under '#', so a '#' request is mapped to 126, the
        // code of '~', before scanning.
        if (sectionIndex == '#') {//当是'#'时候，给一个默认值126，
            sectionIndex = 126;
        }
        try {
            // Linear scan returning the first row with a matching letter, after the common rows.
            // Returns 0 when nothing matches or conversion throws.
            for (int i = USUALLY_USE_COUNT; i < getCount(); i++) {
                OfflineMapBean OfflineMapInfo = getItem(i);
                String sortStr = OfflineMapInfo.cityName;
                char firstChar = getFirstLetter(sortStr);
                if (sectionIndex == firstChar) {
                    return i;
                }
            }
        } catch (Exception ex) {
            Logger.e(TAG, "解析首字母出错1", ex);
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        try {
            // The letter is returned as its char code, for example 'B' gives 66; an empty name or
            // a conversion error gives 0.
            return getFirstLetter(getItem(position).cityName);
        } catch (Exception ex) {
            Logger.e(TAG, "解析首字母出错2", ex);
        }
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their ViewHolder in the tag, so views are bound only when a new row
        // is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_offline_city, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        OfflineMapBean mapInfoCurrent = getItem(position);

        viewHolder.mTvCityName.setText(mapInfoCurrent.cityName);
        viewHolder.mTvCityMapSize.setText(" (" + FormatUtils.formatMemorySize(mapInfoCurrent.size) + ")");
        if (position == 0) {
            viewHolder.mTvLetter.setVisibility(View.VISIBLE);
            if (getFirstLetter(mapInfoCurrent.cityName) == '~') {
            }
            viewHolder.mTvLetter.setText("常用城市");
        } else if (position < USUALLY_USE_COUNT) {
            viewHolder.mTvLetter.setVisibility(View.GONE);
        } else {
            // A header appears on the first ordinary row and where the letter differs from the
            // previous row's. The list must therefore be sorted by that letter for each letter to
            // appear once.
            char firstLetter = getFirstLetter(getItem(position).cityName);
            char lastLetter = getFirstLetter(getItem(position - 1).cityName);
            if (position > USUALLY_USE_COUNT && firstLetter == lastLetter) {
                viewHolder.mTvLetter.setVisibility(View.GONE);
            } else {
                viewHolder.mTvLetter.setVisibility(View.VISIBLE);
                char letter = getFirstLetter(getItem(position).cityName);
                if (letter == '~') {
                    letter = '#';
                }
                viewHolder.mTvLetter.setText(letter + "");
            }
        }
        // Ratio 0 shows '0%' with the pause icon while downloading and a not-downloaded label
        // otherwise; 100 shows a downloaded label with the delete icon; any other ratio shows its
        // percent, such as 45%, with the pause or download icon chosen by isDownloading.
        String ratioDownLoadState = "";
        if (mapInfoCurrent.ratio == 0) {
            if(mapInfoCurrent.isDownloading){
                ratioDownLoadState = mapInfoCurrent.ratio + "%";
                viewHolder.mIvDownloadState.setImageResource(R.mipmap.ic_suspend);

            }else{
                ratioDownLoadState = "未下载";
                viewHolder.mIvDownloadState.setImageResource(R.mipmap.ic_download);
            }
        } else if (mapInfoCurrent.ratio == 100) {
            ratioDownLoadState = "已下载";
            viewHolder.mIvDownloadState.setImageResource(R.mipmap.ic_del);
        } else {
            ratioDownLoadState = mapInfoCurrent.ratio + "%";
            if (mapInfoCurrent.isDownloading) {
                viewHolder.mIvDownloadState.setImageResource(R.mipmap.ic_suspend);
            } else {
                viewHolder.mIvDownloadState.setImageResource(R.mipmap.ic_download);
            }
        }

        // The listener is set on every bind so a recycled row reports its current position, not
        // the one it was first built for.
        viewHolder.mIvDownloadState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onChange(position);//将position的点击事件抛出去
            }
        });

        viewHolder.mTvDownloadProgress.setText(ratioDownLoadState);
        return convertView;
    }

    /**
     * Needs a non-empty string: substring(0, 1) throws on an empty name, which the section methods
     * catch and getView does not.
     */
    private char getFirstLetter(String content) {
        return CharacterParser.getInstance().convert(content.substring(0, 1)).toUpperCase().charAt(0);
    }

    /**
     * Holds one row's views; the fields are filled by ButterKnife.bind in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.tv_letter)
        TextView mTvLetter;
        @BindView(R.id.tv_city_name_current)
        TextView mTvCityName;
        @BindView(R.id.tv_city_map_size)
        TextView mTvCityMapSize;
        @BindView(R.id.tv_download_progress_current)
        TextView mTvDownloadProgress;
        @BindView(R.id.iv_download_state_current)
        ImageView mIvDownloadState;
        @BindView(R.id.ll_click)
        LinearLayout mLlClick;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemDownloadStateChange {
        void onChange(int position);
    }
}
