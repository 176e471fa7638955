/*
 * Shows the report's picked images in a grid, each with its upload progress, plus one trailing add
 * tile that opens the picture chooser. Each ImageItem's progress is either a fraction still
 * uploading or a sentinel (ISSUCCESS, ISERROR, ISFINISHUP), and getView picks overlay, label and
 * retry views from it. Clicks open the chooser or the photo viewer, retry a failed upload through
 * the presenter, or delete an item once no item is mid-upload, reporting the new count through
 * OnChangePicNum.
 */
package com.torvivan.st.ui.report.add;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvivan.st.R;
import com.torvivan.st.base.common.adapter.SingleTypeAdapter;
import com.torvivan.st.base.mvp.BaseWithUploadPresenter;
import com.torvivan.st.ui.report.add.choosepic.ChoosePicActivity;
import com.torvivan.st.ui.report.add.choosepic.ImageItem;
import com.torvivan.st.ui.report.detail.PhotoDetailActivity;
import com.torvivan.st.utils.BitmapUtils;
import com.torvivan.st.utils.DensityUtils;
import com.torvivan.st.utils.ImageHelper;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加图片显示
 */
public class AddPicAdapter extends SingleTypeAdapter<ImageItem> {
	private OnChangePicNum mOnChangePicNum;
	private Fragment mFragment;
	private BaseWithUploadPresenter mPresenter;

	/**
	 * When true the add tile is dropped from the count; deleting an item sets it back to false.
	 */
	private boolean mRemoveIcon = false;
	public static final String BIMP = "BIMP";// Intent
	/**
	 * Sentinels stored in an item's progress in place of a 0 to 1 fraction.
	 */
	public static final int ISSUCCESS = -1;//成功
	public static final int ISERROR = -2;//失败
	public static final float ISFINISHUP = -3;
	public static final int REQUEST_CODE = 1003;


	public void setRemoveIcon(boolean removeIcon) {
		this.mRemoveIcon = removeIcon;
	}

	public AddPicAdapter(Fragment fragment, List<ImageItem> items, BaseWithUploadPresenter presenter) {
		super(fragment.getActivity(), items);
		mFragment = fragment;
		mPresenter = presenter;
	}

	@Override
	public int getCount() {
		Logger.e(AddPicAdapter.class.getSimpleName(), "size:" + getItems().size());
		// One extra slot for the add tile, so 2 items give 3 cells.
		return mRemoveIcon ? getItems().size() : getItems().size() + 1;
	}

	@Override
	public ImageItem getItem(int i) {
		// Not valid for the add-tile slot (position equal to the item count); getView handles that
		// slot without calling this.
		return getItems().get(i);
	}


	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// convertView is not reused; every call inflates a new item view.
		convertView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_add_gridview_item, null);
		vh = new ViewHolder(convertView);

		onClick(vh.ivAdd, position);
		onClick(vh.ivDelete, position);
		 onClick(vh.mLinearLayout, position);

		if (position == getItems().size()) {
			vh.setInit();
		} else {
			ImageItem item = getItems().get(position);
			vh.setAddPicture();
			// Values 1.0 and ISFINISHUP match here but neither inner branch, so those cells keep
			// the state setAddPicture gave them.
			if (item.getProgress() == 1.0F || item.getProgress() == ISSUCCESS || item.getProgress() == ISERROR || item.getProgress() == ISFINISHUP) {
				if (item.getProgress() == ISSUCCESS) {
					vh.changeProgress();
				} else if (item.getProgress() == ISERROR) {
					vh.isError();
					Logger.e(AddReportPresenter.class.getSimpleName(), item.getProgress() + " " + position);
				}
			} else {
				// Progress 0.5 shows as "50.0%", since the float product is concatenated directly.
				vh.mTextView.setText(item.getProgress() * 100 + "%");
				setProgress(vh.mView, item.getProgress());
				Logger.e(AddPicAdapter.class.getSimpleName(), position + "progress" + getItems().get(position).getProgress());
			}

			// A Uri path takes priority over a file path; with neither, the image view keeps the
			// inflated layout's image.
			if(item.getUriPath() != null) {
				ImageHelper.LoadImageFromUriByRes(getContext(),item.getUriPath(),vh.ivAdd , R.mipmap.ic_transition);
			}else if(item.getImagePath() != null) {
				ImageHelper.LoadImageFromUriByRes(getContext(),item.getImagePath(),vh.ivAdd , R.mipmap.ic_transition);
			}

		}
		return convertView;
	}

	private void setProgress(View view, float progress) {
		int px = DensityUtils.dip2px(getContext(), 10);
		int px2 = DensityUtils.dip2px(getContext(), 10);
		int screenWidth = ScreenUtils.getScreenWidth(getContext());
		// The overlay is one grid column minus margins; a 1080 px screen where 10 dp is 30 px
		// gives (1080 - 30) / 3 = 350, size 320, and at progress 0.5 a height of 160.
		int columnWidth = (screenWidth - px) / 3;
		int size = columnWidth - px2;

		// The overlay's parent must be a RelativeLayout or this cast throws.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
		layoutParams.width = size;
		layoutParams.height = (int) (size * progress);
		layoutParams.alignWithParent = true;
		// Bottom alignment makes the overlay grow upward as progress rises.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		view.setLayoutParams(layoutParams);
	}

	public void onClick(View contentView, final int position) {
		// position is captured when the cell is built; after a delete, notifyDataSetChanged
		// rebuilds cells so listeners get the new positions.
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
					case R.id.add_pic_item_img:
						if (position == getItems().size()) {
							Intent intent = ChoosePicActivity.getIntent(getContext(),mPresenter.MaxNum);
							// The cast requires getItems() to be an ArrayList of Parcelable items.
							intent.putParcelableArrayListExtra("BIMP", (ArrayList<? extends Parcelable>) getItems());
							mFragment.startActivityForResult(intent, REQUEST_CODE);
						} else {
							mFragment.startActivity(PhotoDetailActivity.getIntent(getContext(), getItems(), position));
						}
						break;
					case R.id.iv_uploadretry:
						/**
						 * 上传失败重试
						 */
						getItem(position).setProgress(0);
						// The file is looked up in the picture cache by the item's image name, and
						// position is passed along with it.
						File file = new File(BitmapUtils.PICTURECACHE + File.separator + getItem(position).getImageName());
						mPresenter.sendPicWithoutType(file, getItem(position).getImageName(), position);
						break;
					case R.id.add_pic_delete_img:
						/**
						 * 判断图片上传结束时
						 */

						boolean isAllsuccess=true;
						for (ImageItem imageItem : getItems()){
							// Any item not at ISSUCCESS or ISERROR, including 1.0 and ISFINISHUP,
							// blocks every delete.
							if(imageItem.getProgress() !=ISSUCCESS&&imageItem.getProgress() !=ISERROR){
								isAllsuccess=false;
							}
						}

						if(isAllsuccess) {
							Logger.e(AddPicAdapter.class.getSimpleName(), "id:" + getItem(position).getUploadId());
							getItems().remove(position);
							mRemoveIcon=false;
							// mOnChangePicNum must have been set through setOnChangePicNum before
							// any delete.
							mOnChangePicNum.changeNum(getItems().size());
							notifyDataSetChanged();
						}

						break;
				}
			}
		});
	}


	public void setOnChangePicNum(OnChangePicNum changePicNum) {
		mOnChangePicNum = changePicNum;
	}

	public interface OnChangePicNum {
		public void changeNum(int num);
	}

	static class ViewHolder {
		@BindView(R.id.add_pic_item_img)
		ImageView ivAdd;
		@BindView(R.id.add_pic_delete_img)
		ImageView ivDelete;
		@BindView(R.id.add_progress_item_view)
		View mView;
		@BindView(R.id.tv_add_progress)
		TextView mTextView;
		@BindView(R.id.iv_uploadretry)
		LinearLayout mLinearLayout;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		/**
		 * Add tile: only the add image shows.
		 */
		public void setInit() {
			ivAdd.setImageResource(R.drawable.addpic);
			ivDelete.setVisibility(View.GONE);
			mView.setVisibility(View.GONE);
			mTextView.setVisibility(View.GONE);
			mLinearLayout.setVisibility(View.GONE);
		}

		public void setAddPicture() {
			mTextView.setVisibility(View.VISIBLE);
			ivDelete.setVisibility(View.VISIBLE);
			mView.setVisibility(View.VISIBLE);
			mLinearLayout.setVisibility(View.GONE);
		}

		/**
		 * Upload succeeded: the overlay, label and retry are all hidden.
		 */
		public void changeProgress() {
			mView.setVisibility(View.GONE);
			mTextView.setVisibility(View.GONE);
			mLinearLayout.setVisibility(View.GONE);
		}

		/**
		 * Upload failed: only the retry control shows over the image.
		 */
		public void isError() {
			mTextView.setVisibility(View.GONE);
			mView.setVisibility(View.GONE);
			mLinearLayout.setVisibility(View.VISIBLE);
		}
	}

}
