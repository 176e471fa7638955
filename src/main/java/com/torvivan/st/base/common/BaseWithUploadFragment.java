/*
 * Base fragment for screens that let the user pick up to MaxNum images and upload them, with a
 * counter such as 3/9 and per-image progress. onCreate builds a BaseWithUploadPresenter from the
 * current type, oreignId and MaxNum, then an AddPicAdapter that shares mImageList and that
 * presenter. Picked images come back as a ChoosePicFragment.RSEULT extra in onActivityResult,
 * replace the contents of mImageList and go to the presenter. The UploadFragmentContract.View
 * callbacks setProgress and isUploadSuccess then update each item's progress on the UI thread.
 * Subclasses can call isAllSuccess and getUploadIds once uploads settle.
 */
package com.torvivan.st.base.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.torvivan.st.base.common.fragment.BaseFragment;
import com.torvivan.st.base.mvp.BaseWithUploadPresenter;
import com.torvivan.st.ui.main.aboutme.aboutquestion.UploadFragmentContract;
import com.torvivan.st.ui.report.add.AddPicAdapter;
import com.torvivan.st.ui.report.add.choosepic.ChoosePicFragment;
import com.torvivan.st.ui.report.add.choosepic.ImageItem;
import com.torvivan.st.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWithUploadFragment extends BaseFragment implements UploadFragmentContract.View, AddPicAdapter.OnChangePicNum {

    /**
     * Upper limit on picked images and the denominator of the counter text; it is also handed to
     * the presenter, so change it through setMaxNum.
     */
    public int MaxNum = 9;
    public AddPicAdapter mAdapter;
    /**
     * These defaults are copied into the presenter in onCreate; setters called before onCreate
     * change only these fields.
     */
    public Integer type = 2;
    public Long oreignId = null;
    public TextView mTextView;
    public List<ImageItem> mImageList;
    public String uploadIds = "";

    /**
     * Stays null until onCreate runs, which is why every setter checks it before forwarding.
     */
    BaseWithUploadPresenter mUploadPresenter;
    private int mSuccessNum = 0;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter has to exist before setAdapter runs, because the adapter receives it.
        mUploadPresenter = new BaseWithUploadPresenter(this, type, oreignId, MaxNum);
        setAdapter();


    }

    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    public void setMaxNum(int maxNum) {
        this.MaxNum = maxNum;
        if (mUploadPresenter != null) {
            mUploadPresenter.setMaxNum(maxNum);
        }
    }


    public void setType(Integer type) {
        this.type = type;
        if (mUploadPresenter != null) {
            mUploadPresenter.setType(type);
        }
    }

    public void setOreignId(Long oreignId) {
        this.oreignId = oreignId;
        if (mUploadPresenter != null) {
            mUploadPresenter.setOreignId(oreignId);
        }
    }


    public void setAdapter() {
        // This list backs the adapter, so later code changes its contents in place rather than
        // assigning a new list.
        mImageList = new ArrayList<>();
        mAdapter = new AddPicAdapter(this, mImageList, mUploadPresenter);
        mAdapter.setOnChangePicNum(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        if (resultCode == Activity.RESULT_OK) {
            // 1003: 选择图片的请求码
            if (requestCode == AddPicAdapter.REQUEST_CODE) {
                List<ImageItem> mList = data.getParcelableArrayListExtra(ChoosePicFragment.RSEULT);
                // Clearing and refilling keeps the same list object that the adapter and the
                // callbacks use; the new selection fully replaces the old one.
                mImageList.clear();
                mImageList.addAll(mList);
                Logger.e("AboutUpload", mImageList.toString());
                changedListAndPiccount(mImageList);
                // The whole new list goes to the presenter, not only the images added since the
                // last selection.
                mUploadPresenter.sendPicListWithoutType(mImageList);
            }
        }
    }

    public void changeText(int num) {
        if (mTextView != null) {
            // For example, 3 images with MaxNum 9 show "3/9".
            mTextView.setText(num + "/" + MaxNum);
        }
    }


    public void changedListAndPiccount(List<ImageItem> list) {
        // At the limit the adapter gets true for setRemoveIcon, otherwise false; then the grid and
        // the counter refresh.
        if (mImageList.size() == MaxNum) {
            mAdapter.setRemoveIcon(true);
        } else {
            mAdapter.setRemoveIcon(false);
        }
        mAdapter.notifyDataSetChanged();
        changeText(mImageList.size());
    }


    @Override
    public void setProgress(final int position, final long total, final long progress) {

        // This callback may arrive on any thread, so the change is posted to the UI thread, and it
        // is skipped while the activity is finishing.
        if (!getActivity().isFinishing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Once an item reaches -3 or is finished (-1 uploaded, -2 failed), later
                    // callbacks are ignored so its progress does not go back. The list may have
                    // been replaced by a shorter selection since the upload started.
                    if (mImageList.size() > position && mImageList.get(position).getProgress() >= 0) {
                        if (total == progress) {
                            // A completed transfer stores the ISFINISHUP marker instead of a
                            // fraction.
                            mImageList.get(position).setProgress(AddPicAdapter.ISFINISHUP);
                        } else {
                            // Integer division comes before the float cast. Progress 1000 of total
                            // 3000 gives 100000 / 3000 = 33, stored as 0.33, so values move in
                            // hundredths and stay below 1 while progress is below total.
                            mImageList.get(position).setProgress(((float) (progress * 100 / total)) / 100);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void isUploadSuccess(final int position, final Long id) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The size check drops results for positions beyond the current list, which can be
                // shorter after a new selection.
                if (mImageList.size() > position) {
                    // An id of -1 marks a failed upload; any other id is kept on the item so
                    // getUploadIds can collect it.
                    if (id != -1) {
                        mImageList.get(position).setProgress(AddPicAdapter.ISSUCCESS);
                        mImageList.get(position).setUploadId(id);
                    } else {
                        mImageList.get(position).setProgress(AddPicAdapter.ISERROR);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public boolean isAllSuccess() {
        // Returns true once no item is still pending, with failed uploads counted as settled; an
        // empty list also returns true.
        for (ImageItem imageItem : mImageList) {
            if (imageItem.getProgress() == AddPicAdapter.ISSUCCESS || imageItem.getProgress() == AddPicAdapter.ISERROR) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

    public String getUploadIds(List<ImageItem> mImageList) {
        // Joins non-zero upload ids, each followed by a comma: ids 5, 0, 7 give "5,7,". An empty
        // list, or one with only zero ids, gives an empty string.
        String uploadId = "";
        for (ImageItem imageItem : mImageList) {
            if (imageItem.uploadId != 0) {
                uploadId = uploadId + imageItem.uploadId + ",";
            }
        }
        return uploadId;
    }

    @Override
    public void changeNum(int num) {
        // The adapter's picture-count callback only refreshes the counter text.
        changeText(num);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs each time the view is torn down, so the presenter's unSubscribe follows the view's
        // lifetime rather than the fragment's.
        mUploadPresenter.unSubscribe();
    }

}
