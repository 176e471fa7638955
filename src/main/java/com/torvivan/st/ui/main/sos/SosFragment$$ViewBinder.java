/*
 * Binds the SOS fragment's layout views to its fields by resource id and routes clicks on the end,
 * start and relocate views to the fragment's endSosEvent, startSosEvent and refreshLocation. bind
 * finds each required view through the Finder, casts it into the matching field of the target, and
 * keeps the three clickable views on an InnerUnbinder. That unbinder later detaches their
 * listeners and nulls every bound field. It works once only: a second unbind throws because the
 * first clears its target.
 */
package com.torvivan.st.ui.main.sos;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baidu.mapapi.map.MapView;
import com.torvivan.st.R;

public class SosFragment$$ViewBinder<T extends SosFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup so each clickable view can be stored on it as soon as
    // it is found; createUnbinder is protected so a subclass can return its own unbinder type.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.map_sos, "field 'mMapSos'");
    target.mMapSos = finder.castView(view, R.id.map_sos, "field 'mMapSos'");
    // The description text names both the field and the click method that need this id, so a
    // failed lookup can say what was being bound.
    view = finder.findRequiredView(source, R.id.tv_end_sos, "field 'mTvEndSos' and method 'endSosEvent'");
    target.mTvEndSos = finder.castView(view, R.id.tv_end_sos, "field 'mTvEndSos'");
    // Only views that receive a click listener are kept, because unbind has to reach them again to
    // remove that listener after the target's fields are gone.
    unbinder.endSosView = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous click is still
    // being handled, so a double tap calls the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endSosEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_sos, "field 'mTvStartSos' and method 'startSosEvent'");
    target.mTvStartSos = finder.castView(view, R.id.tv_start_sos, "field 'mTvStartSos'");
    unbinder.startSosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSosEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_location_again, "field 'mIvLocationAgain' and method 'refreshLocation'");
    target.mIvLocationAgain = finder.castView(view, R.id.iv_location_again, "field 'mIvLocationAgain'");
    unbinder.locationAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_help_help_help, "field 'mTvHelpHelpHelp'");
    target.mTvHelpHelpHelp = finder.castView(view, R.id.tv_help_help_help, "field 'mTvHelpHelpHelp'");
    view = finder.findRequiredView(source, R.id.lly_helping, "field 'mLlyHelping'");
    target.mLlyHelping = finder.castView(view, R.id.lly_helping, "field 'mLlyHelping'");
    view = finder.findRequiredView(source, R.id.iv_sos_radar, "field 'mIvSosRadar'");
    target.mIvSosRadar = finder.castView(view, R.id.iv_sos_radar, "field 'mIvSosRadar'");
    view = finder.findRequiredView(source, R.id.fly_map, "field 'mFlyMap'");
    target.mFlyMap = finder.castView(view, R.id.fly_map, "field 'mFlyMap'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the clickable views between bind and unbind; the view fields are
   * package-visible so bind can fill them directly.
   */
  protected static class InnerUnbinder<T extends SosFragment> implements Unbinder {
    private T target;

    View endSosView;

    View startSosView;

    View locationAgainView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run for this binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is cleared before its field is nulled, and the plain views are nulled
     * afterwards.
     */
    protected void unbind(T target) {
      target.mMapSos = null;
      endSosView.setOnClickListener(null);
      target.mTvEndSos = null;
      startSosView.setOnClickListener(null);
      target.mTvStartSos = null;
      locationAgainView.setOnClickListener(null);
      target.mIvLocationAgain = null;
      target.mTvHelpHelpHelp = null;
      target.mLlyHelping = null;
      target.mIvSosRadar = null;
      target.mFlyMap = null;
    }
  }
}
