/*
 * Shows a full-screen, swipeable gallery of the ImageItems passed in the launching Intent,
 * starting at a given index, with a counter such as 3/5 that follows the page shown. getIntent
 * packs the list and the start index, and onCreate reads them back, binds the views and calls
 * init. init installs a PagerAdapter that builds one zoomable PhotoView per item and keeps the
 * counter in step on each page change. Tapping the counter closes the screen.
 */
package com.torvivan.st.ui.report.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torvivan.st.R;
import com.torvivan.st.ui.report.add.choosepic.ImageItem;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoDetailActivity extends AppCompatActivity{
    public static final String PREVIEW_CODE = "ImageItems";
    public static final String PREVIEW_NUM = "num";
    @BindView(R.id.vp_preview_picture)
    ViewPager mVpPreviewPicture;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    private List<ImageItem> mItemList;
    private int mPosition;

    /**
     * The list is cast to ArrayList for the parcelable extra, so the caller must pass an ArrayList
     * of Parcelable ImageItems.
     */
    public static Intent getIntent(Context context, List<ImageItem> mImageList,
                                   int postion) {
        Intent intent = new Intent();
        intent.setClass(context, PhotoDetailActivity.class);
        intent.putParcelableArrayListExtra(PREVIEW_CODE,
                (ArrayList<? extends Parcelable>) mImageList);
        intent.putExtra(PREVIEW_NUM, postion);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        ButterKnife.bind(this);
        mItemList = getIntent().getParcelableArrayListExtra(PREVIEW_CODE);
        // Defaults to the first picture when no index was sent.
        mPosition = getIntent().getIntExtra(PREVIEW_NUM, 0);
        init();
    }

    private void init() {
        mVpPreviewPicture.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mItemList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the PhotoView itself, so comparing identities is enough.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView= new PhotoView(PhotoDetailActivity.this);
                photoView.setLayoutParams(new RelativeLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // A local file path wins over a URI path; when both are null the page stays an
                // empty PhotoView.
                if (mItemList.get(position).getImagePath() != null){
                    Glide.with(PhotoDetailActivity.this).load(mItemList.get(position).getImagePath())
                            .into(photoView);
                } else if (mItemList.get(position).getUriPath() != null){
                    Glide.with(PhotoDetailActivity.this).load(mItemList.get(position).getUriPath())
                            .into(photoView);
                }
                container.addView(photoView);
                return photoView;
            }

        });
        // Set by hand because the page listener is added only after setCurrentItem, so it does not
        // fire for the starting page. Start index 0 with 5 items shows 1/5, since mPosition + 1 is
        // added before the string is joined.
        mTvNum.setText(mPosition + 1 + "/" + mItemList.size());
        // Needs the adapter set above, otherwise there are no pages to move to.
        mVpPreviewPicture.setCurrentItem(mPosition);
        mVpPreviewPicture.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTvNum.setText(position + 1 + "/" + mItemList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mVpPreviewPicture.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the pager and the PhotoView, so swiping
                // and zooming still work.
                return false;
            }
        });
    }

    @OnClick(R.id.tv_num)
    public void onClick() {
        finish();
    }
}
