/*
 * Binds OfflineMapAdapter.ViewHolder fields to views found in a row by id, and clears them again.
 * bind looks up each of the six views, casts it to the field's type and stores it, then returns an
 * unbinder that holds the holder until unbind runs once.
 */
package com.torvivan.st.ui.map.offline;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;

public class OfflineMapAdapter$ViewHolder$$ViewBinder<T extends OfflineMapAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, naming the field in its
    // message, so the row layout must contain all six ids.
    view = finder.findRequiredView(source, R.id.tv_letter, "field 'mTvLetter'");
    target.mTvLetter = finder.castView(view, R.id.tv_letter, "field 'mTvLetter'");
    view = finder.findRequiredView(source, R.id.tv_city_name_current, "field 'mTvCityName'");
    target.mTvCityName = finder.castView(view, R.id.tv_city_name_current, "field 'mTvCityName'");
    view = finder.findRequiredView(source, R.id.tv_city_map_size, "field 'mTvCityMapSize'");
    target.mTvCityMapSize = finder.castView(view, R.id.tv_city_map_size, "field 'mTvCityMapSize'");
    view = finder.findRequiredView(source, R.id.tv_download_progress_current, "field 'mTvDownloadProgress'");
    target.mTvDownloadProgress = finder.castView(view, R.id.tv_download_progress_current, "field 'mTvDownloadProgress'");
    view = finder.findRequiredView(source, R.id.iv_download_state_current, "field 'mIvDownloadState'");
    target.mIvDownloadState = finder.castView(view, R.id.iv_download_state_current, "field 'mIvDownloadState'");
    view = finder.findRequiredView(source, R.id.ll_click, "field 'mLlClick'");
    target.mLlClick = finder.castView(view, R.id.ll_click, "field 'mLlClick'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OfflineMapAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulling every field releases the holder's references to the row's views.
     */
    protected void unbind(T target) {
      target.mTvLetter = null;
      target.mTvCityName = null;
      target.mTvCityMapSize = null;
      target.mTvDownloadProgress = null;
      target.mIvDownloadState = null;
      target.mLlClick = null;
    }
  }
}
