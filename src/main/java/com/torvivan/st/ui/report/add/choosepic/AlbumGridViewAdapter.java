/*
 * Adapts a list of images to a selection grid in which position 0 is always a camera tile and each
 * later position p shows dataList[p - 1]. Checked state lives in mCheckFlag, indexed by data
 * position; it is seeded from selectedDataList and reapplied to each checkbox on bind. Every
 * checkbox change is reported through OnCameraClickListener.changResult, and camera-tile taps go
 * to its onClick, so the listener must be set before the grid takes input. Each cell records
 * whether its Glide load succeeded in the tag of mViewChose, and a cell whose image failed to load
 * cannot be checked.
 */
package com.torvivan.st.ui.report.add.choosepic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torvivan.st.R;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.utils.ScreenUtils;
import com.torvivan.st.widget.dialog.TorvivanToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumGridViewAdapter extends BaseAdapter {

    final String TAG = getClass().getSimpleName();
    private Context mContext;
    private List<ImageItem> dataList;
    /**
     * A null argument is replaced by an empty list; otherwise the caller's list is held as given,
     * and getSelectedDataList returns the same list.
     */
    private List<ImageItem> selectedDataList;//选中的数据源，夹带进来的
    /**
     * Holds one entry per dataList item, excluding the camera tile, so a grid position p uses
     * index p - 1.
     */
    private boolean[] mCheckFlag;
    private static final int ITEM_TYPE_CAMERA = 0;
    private static final int ITEM_TYPE_NORMAL = 1;
    private OnCameraClickListener mOnCameraClickListener;

    /**
     * dataList 数据源
     * selectedDataList 选中的数据源合集
     */
    public AlbumGridViewAdapter(Context mContext, List<ImageItem> dataList, List<ImageItem> selectedDataList) {
        this.mContext = mContext;
        this.dataList = dataList;
        if (selectedDataList == null) {
            this.selectedDataList = new ArrayList<>();
        } else {
            this.selectedDataList = selectedDataList;
        }

        // Sized from dataList now, so whenever dataList changes size the array has to be
        // reallocated through notifyDataSetChanged.
        mCheckFlag = new boolean[this.dataList.size()];
    }

    //数据源的数量，外加拍照项
    @Override
    public int getCount() {
        // One extra cell for the camera tile; for example 5 images give 6 cells.
        return dataList.size() + 1;
    }

    /**
     * 刷新选中状态
     */
    @Override
    public void notifyDataSetChanged() {
        // Every flag is reset to false; checked marks then return only for items found in
        // selectedDataList when each cell is bound.
        mCheckFlag = new boolean[dataList.size()];
        super.notifyDataSetChanged();
    }

    @Override
    public ImageItem getItem(int position) {
        return null;
    }

    //View的类型
    @Override
    public int getViewTypeCount() {
        // Two view types keep the recycled image cells apart from the camera tile, so convertView
        // in the image branch is always an image cell.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ITEM_TYPE_CAMERA : ITEM_TYPE_NORMAL;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, final ViewGroup viewGroup) {
        final View view;
        final ViewHolder holder;
        int type = getItemViewType(position);
        if (type == ITEM_TYPE_CAMERA) {
            // The camera tile is inflated anew on each call without using convertView, with its
            // checkbox hidden and the same height as the image cells.
            view = LayoutInflater.from(mContext).inflate(R.layout.plugin_camera_select_item, null);
            view.findViewById(R.id.cb_chose).setVisibility(View.GONE);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getHeight()));
            ImageView iv_show = (ImageView) view.findViewById(R.id.iv_show);

            iv_show.setImageResource(R.drawable.addpic);
            iv_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCameraClickListener.onClick(v);
                }
            });
        } else {
            // Listeners are attached only when a cell is first created; they read the row from the
            // checkbox tag, so a recycled cell acts on whatever row it currently shows.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.plugin_camera_select_item, viewGroup, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                holder.mCbChose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // A false tag means the image failed to load, so the check is undone; a
                        // null tag, while the image is still loading, or a true tag lets it
                        // through.
                        if (holder.mViewChose.getTag() != null && !((boolean) holder.mViewChose.getTag())) {
                            buttonView.setChecked(false);
                            TorvivanToast.showToast("该图片不存在！");
                        } else {
                            // The tag is the data index set during binding, not the grid position.
                            int position = (int) buttonView.getTag();
                            mCheckFlag[position] = isChecked;
                            ImageItem imageItem = dataList.get(position);
                            // setChecked during binding also lands here when it changes the state,
                            // so changResult can fire while cells are bound, not only on taps.
                            mOnCameraClickListener.changResult(buttonView, isChecked, imageItem, holder.mViewChose);

                        }
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A tap anywhere on the cell toggles the checkbox, which sends the change
                        // through the listener above.
                        if (holder.mViewChose.getTag() != null && !((boolean) holder.mViewChose.getTag())) {
                            TorvivanToast.showToast("该图片不存在！");
                        } else if (holder.mCbChose.isChecked()) {
                            holder.mCbChose.setChecked(false);
                        } else {
                            holder.mCbChose.setChecked(true);
                        }
                    }
                });
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // For example grid position 3 stores tag 2 and shows dataList[2].
            holder.mCbChose.setTag(position - 1);
            ImageItem imageItem = dataList.get(position - 1);
            //对新填加的图进行选择
            if (selectedDataList.contains(imageItem) && mCheckFlag.length != 0) {
                mCheckFlag[(int) holder.mCbChose.getTag()] = true;
            }
            // Images are decoded at 300x300 px. The listener records load success or failure on
            // mViewChose, cleared first so a recycled cell does not keep the last row's result.
            // Returning false lets Glide still show the placeholder and error drawables.
            holder.mViewChose.setTag(null);
            Glide.with(mContext).load(new File(dataList.get(position - 1).getImagePath()))
                    .placeholder(R.mipmap.ic_transition).centerCrop()
                    .error(R.mipmap.pic_err).override(300, 300)
                    .listener(new RequestListener<File, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, File model, Target<GlideDrawable> target, boolean isFirstResource) {
                            holder.mViewChose.setTag(false);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, File model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            holder.mViewChose.setTag(true);
                            return false;
                        }
                    }).into(holder.mIvShow);
            Logger.e(AlbumGridViewAdapter.class.getSimpleName(), dataList.get(position - 1).getImagePath());
            // The checkbox is set from the flag on every bind, because a recycled checkbox still
            // carries the previous row's state.
            if (mCheckFlag[(int) holder.mCbChose.getTag()]) {
                holder.mCbChose.setChecked(true);
            } else {
                holder.mCbChose.setChecked(false);
            }
            view = convertView;
        }
        return view;
    }

    public void setOnCameraClickListener(OnCameraClickListener onCameraClickListener) {
        this.mOnCameraClickListener = onCameraClickListener;
    }

    /**
     * 获取选中的图片
     */
    public List<ImageItem> getSelectedDataList() {
        Logger.e(AlbumGridViewAdapter.class.getSimpleName(), selectedDataList.toString());
        return selectedDataList;
    }

    /**
     * 设置GrideView每张图片的高度
     */
    public int getHeight() {
        // One third of the screen width; for example a 1080-px-wide screen gives 360-px-tall
        // cells.
        return ScreenUtils.getScreenWidth(mContext) / 3;
    }


    /**
     * Callbacks from the grid: onClick for the camera tile and changResult for every checkbox
     * change on an image cell.
     */
    public interface OnCameraClickListener {
        /**
         * 照相
         */
        void onClick(View v);

        /**
         * 选中时监听
         */
        void changResult(CompoundButton buttonView, boolean isChecked, ImageItem item, View viewChose);
    }

    /**
     * Holds one image cell's views; the constructor gives the cell the shared cell height before
     * the views are bound.
     */
    class ViewHolder {
        @BindView(R.id.iv_show)
        ImageView mIvShow;
        @BindView(R.id.view_chose)
        View mViewChose;
        @BindView(R.id.cb_chose)
        CheckBox mCbChose;

        ViewHolder(View view) {
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getHeight()));
            ButterKnife.bind(this, view);
        }
    }
}
