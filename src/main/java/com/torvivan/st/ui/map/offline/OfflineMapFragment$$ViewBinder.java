/*
 * Connects the offline-map fragment's fields to the views in its inflated layout and returns an
 * object that later disconnects them. bind looks up each required view by id in the source, casts
 * it to the field's type and stores it on the fragment. The download-state icon also gets a click
 * listener that calls onCurrentCityMapDownload. That view is kept on the unbinder so its listener
 * can be removed even after the fragment field is cleared.
 */
package com.torvivan.st.ui.map.offline;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;
import com.torvivan.st.widget.SideBar;

public class OfflineMapFragment$$ViewBinder<T extends OfflineMapFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the clickable view can be stored on it as soon
    // as that view is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The string is only the description Butter Knife puts in its error when the id is absent from
    // the layout or the view cannot be cast to the field type.
    view = finder.findRequiredView(source, R.id.tv_city_name_current, "field 'mTvCityNameCurrent'");
    target.mTvCityNameCurrent = finder.castView(view, R.id.tv_city_name_current, "field 'mTvCityNameCurrent'");
    view = finder.findRequiredView(source, R.id.tv_download_progress_current, "field 'mTvDownloadedProgressCurrent'");
    target.mTvDownloadedProgressCurrent = finder.castView(view, R.id.tv_download_progress_current, "field 'mTvDownloadedProgressCurrent'");
    view = finder.findRequiredView(source, R.id.iv_download_state_current, "field 'mIvDownloadStateCurrent' and method 'onCurrentCityMapDownload'");
    target.mIvDownloadStateCurrent = finder.castView(view, R.id.iv_download_state_current, "field 'mIvDownloadStateCurrent'");
    // Stored separately because unbind nulls the fragment field, yet the listener still has to be
    // taken off this same view.
    unbinder.ivDownloadStateCurrentView = view;
    // The debouncing listener drops further clicks that arrive in quick succession, so one tap
    // starts or pauses at most one download.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrentCityMapDownload();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_click, "field 'mLlClick'");
    target.mLlClick = finder.castView(view, R.id.ll_click, "field 'mLlClick'");
    view = finder.findRequiredView(source, R.id.tv_hot_city, "field 'mTvHotCity'");
    target.mTvHotCity = finder.castView(view, R.id.tv_hot_city, "field 'mTvHotCity'");
    view = finder.findRequiredView(source, R.id.lv_city, "field 'mLvCity'");
    target.mLvCity = finder.castView(view, R.id.lv_city, "field 'mLvCity'");
    view = finder.findRequiredView(source, R.id.sidebar, "field 'mSidebar'");
    target.mSidebar = finder.castView(view, R.id.sidebar, "field 'mSidebar'");
    view = finder.findRequiredView(source, R.id.tv_showchar, "field 'mTvShowchar'");
    target.mTvShowchar = finder.castView(view, R.id.tv_showchar, "field 'mTvShowchar'");
    view = finder.findRequiredView(source, R.id.divider1, "field 'mDivider1'");
    // The divider field is typed as a plain View, so no cast is needed.
    target.mDivider1 = view;
    view = finder.findRequiredView(source, R.id.tv_letter_xx, "field 'mTvLetterXx'");
    target.mTvLetterXx = finder.castView(view, R.id.tv_letter_xx, "field 'mTvLetterXx'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound fragment until unbind runs; a null target marks the bindings as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends OfflineMapFragment> implements Unbinder {
    private T target;

    View ivDownloadStateCurrentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is set to null right after the first unbind, any second call fails here
      // instead of clearing fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvCityNameCurrent = null;
      target.mTvDownloadedProgressCurrent = null;
      // The listener is removed from the view itself, since clearing the field alone would leave
      // the view still calling back into the fragment.
      ivDownloadStateCurrentView.setOnClickListener(null);
      target.mIvDownloadStateCurrent = null;
      target.mLlClick = null;
      target.mTvHotCity = null;
      target.mLvCity = null;
      target.mSidebar = null;
      target.mTvShowchar = null;
      target.mDivider1 = null;
      target.mTvLetterXx = null;
    }
  }
}
