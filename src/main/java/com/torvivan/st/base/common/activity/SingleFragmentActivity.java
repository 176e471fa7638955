/*
 * Base activity hosting a single fragment under a toolbar. setInitContentView inflates
 * getLayoutResId, finds the toolbar and its image and text titles, and installs the toolbar as the
 * action bar with an up arrow and the system title hidden. The final setContentFragment reuses a
 * fragment already in fragmentContainer, and otherwise asks the subclass's onCreateFragment for a
 * new one. The title helpers switch between the image title and the text title, and they do
 * nothing while those views are missing.
 */
package com.torvivan.st.base.common.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvivan.st.R;
import com.torvivan.st.utils.ActivityUtils;

/**
 * activity应该有自己特殊的部分，如对ToolBar上组件的设置、显示，因此应该在BaseActivity上封装一层
 */
public abstract class SingleFragmentActivity extends BaseActivity {

    /**
     * Called only when fragmentContainer is empty, so it should return a new fragment each time.
     */
    protected abstract Fragment onCreateFragment();

    private Toolbar mToolbar;
    private ImageView mIvMainTitle;
    private TextView mTvMainTitle;
    private Fragment mFragment;

    /**
     * Subclasses may return another layout, which must contain fragmentContainer; the title views
     * are optional because the helpers check them for null.
     */
    protected int getLayoutResId() {
        return R.layout.activity_fragment_with_title;
    }

    @Override
    protected void setInitContentView() {
        setContentView(getLayoutResId());
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mIvMainTitle = (ImageView) findViewById(R.id.iv_main_title);
        mTvMainTitle = (TextView) findViewById(R.id.tv_main_title);
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            //这里关闭了，开发使用自己的标题，而不适用系统标题
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    public Toolbar getToolBar() {
        return mToolbar;
    }

    @Override
    protected final void setContentFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // After a configuration change the fragment manager has already restored the fragment, so
        // looking it up first avoids adding a second copy.
        mFragment = fm.findFragmentById(R.id.fragmentContainer);
        if (mFragment == null) {
            mFragment = onCreateFragment();
            ActivityUtils.addFragmentToActivity(fm, mFragment, R.id.fragmentContainer);
        }
    }

    public Fragment getFragment() {
        return mFragment;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button; returning true marks the event as
        // handled.
        onBackPressed();
        return true;
    }

    /**
     * 显示toolbar上的主题图片
     */
    public void showImageTitle(boolean show){
        if (mIvMainTitle != null && mTvMainTitle != null) {
            // Exactly one of the two titles is visible: true shows the image, and false shows the
            // text.
            mIvMainTitle.setVisibility(show ? View.VISIBLE : View.GONE);
            mTvMainTitle.setVisibility(!show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 隐藏toolbar上的主题图片，只显示文字标题
     */
    public void hideAllToolbarComponent(){
        if (mIvMainTitle != null && mTvMainTitle != null) {
            mIvMainTitle.setVisibility(View.GONE);
            mTvMainTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示toolbar上的主题文字
     */
    public void setTextTitle(String title){
        if (mIvMainTitle != null && mTvMainTitle != null) {
            // Switching to text first makes the new title visible even when the image title was
            // showing.
            showImageTitle(false);
            mTvMainTitle.setText(title);
        }
    }

    protected void setActionBarHomeAsUpEnable(boolean enable){
        // Reads getSupportActionBar each time, so the method does nothing when there is no action
        // bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(enable);
            getSupportActionBar().setDisplayShowHomeEnabled(enable);
        }
    }
}
