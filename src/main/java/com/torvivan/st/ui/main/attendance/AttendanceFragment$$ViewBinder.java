/*
 * Binds the attendance screen's views to the fields of an AttendanceFragment and wires five of
 * those views to its click handlers. bind looks up each view by id, casts it and stores it on the
 * target. It also keeps each clickable view on an InnerUnbinder, which it returns. Calling that
 * unbinder's unbind later clears those click listeners and nulls every bound field, which lets the
 * fragment's views be released. bind and unbind must be paired per view hierarchy, and a second
 * unbind call throws.
 */
package com.torvivan.st.ui.main.attendance;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baidu.mapapi.map.MapView;
import com.torvivan.st.R;

public class AttendanceFragment$$ViewBinder<T extends AttendanceFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as it is bound;
    // unbind needs those references to detach the listeners.
    AttendanceFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is missing from the source hierarchy; the quoted
    // description names the field, and for clickable views also the method, for that error
    // message.
    view = finder.findRequiredView(source, R.id.tv_go_work_time, "field 'mTvGoWorkTime'");
    target.mTvGoWorkTime = finder.castView(view, R.id.tv_go_work_time, "field 'mTvGoWorkTime'");
    view = finder.findRequiredView(source, R.id.tv_sign_time, "field 'mTvSignTime'");
    target.mTvSignTime = finder.castView(view, R.id.tv_sign_time, "field 'mTvSignTime'");
    view = finder.findRequiredView(source, R.id.tv_off_work_time, "field 'mTvOffWorkTime'");
    target.mTvOffWorkTime = finder.castView(view, R.id.tv_off_work_time, "field 'mTvOffWorkTime'");
    view = finder.findRequiredView(source, R.id.tv_un_sign_time, "field 'mTvUnSignTime'");
    target.mTvUnSignTime = finder.castView(view, R.id.tv_un_sign_time, "field 'mTvUnSignTime'");
    view = finder.findRequiredView(source, R.id.tv_distance_between_company, "field 'mTvDistanceBetweenCompany' and method 'onClickAddrDistance'");
    target.mTvDistanceBetweenCompany = finder.castView(view, R.id.tv_distance_between_company, "field 'mTvDistanceBetweenCompany'");
    // Kept on the unbinder because the fragment field is nulled during unbind, and the listener
    // must still be removed from this exact view.
    unbinder.distanceView = view;
    // Debounced listener that forwards the tap to the fragment's handler; the same pattern is
    // repeated for the refresh, map toggle, sign and date views below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddrDistance();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_where_sign_work, "field 'mTvWhereSignWork'");
    target.mTvWhereSignWork = finder.castView(view, R.id.tv_where_sign_work, "field 'mTvWhereSignWork'");
    view = finder.findRequiredView(source, R.id.iv_refresh_location, "field 'mIvRefreshLocation' and method 'onRefreshLocation'");
    target.mIvRefreshLocation = finder.castView(view, R.id.iv_refresh_location, "field 'mIvRefreshLocation'");
    unbinder.refreshLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_view_map, "field 'mIvViewMap' and method 'switchMapOrSignResult'");
    target.mIvViewMap = finder.castView(view, R.id.iv_view_map, "field 'mIvViewMap'");
    unbinder.viewMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchMapOrSignResult();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'mTvSign' and method 'onSignWorkEvent'");
    target.mTvSign = finder.castView(view, R.id.tv_sign, "field 'mTvSign'");
    unbinder.signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignWorkEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.map_common, "field 'mMapMain'");
    target.mMapMain = finder.castView(view, R.id.map_common, "field 'mMapMain'");
    view = finder.findRequiredView(source, R.id.lly_attend_result, "field 'mLlyAttendResult'");
    target.mLlyAttendResult = finder.castView(view, R.id.lly_attend_result, "field 'mLlyAttendResult'");
    view = finder.findRequiredView(source, R.id.lly_map_common, "field 'mLlyMapCommon'");
    target.mLlyMapCommon = finder.castView(view, R.id.lly_map_common, "field 'mLlyMapCommon'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'");
    target.mTvUsername = finder.castView(view, R.id.tv_username, "field 'mTvUsername'");
    view = finder.findRequiredView(source, R.id.tv_current_selected_time, "field 'tvCurrentSelectedTime' and method 'onClick'");
    target.tvCurrentSelectedTime = finder.castView(view, R.id.tv_current_selected_time, "field 'tvCurrentSelectedTime'");
    unbinder.tvCurrentSelectedTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_current_location, "field 'tvCurrentLocation'");
    target.tvCurrentLocation = finder.castView(view, R.id.tv_current_location, "field 'tvCurrentLocation'");
    return unbinder;
  }

  /**
   * Kept as a separate protected step so a subclass can supply its own InnerUnbinder.
   */
  protected AttendanceFragment$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new AttendanceFragment$$ViewBinder.InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus the five views that received click listeners in bind, so unbind can
   * reverse both the field assignments and the listener wiring.
   */
  protected static class InnerUnbinder<T extends AttendanceFragment> implements Unbinder {
    private T target;

    View distanceView;

    View refreshLocationView;

    View viewMapView;

    View signView;

    View tvCurrentSelectedTimeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that was already used, so a second unbind throws instead
      // of touching a cleared fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Mirrors bind field by field. It assumes bind set all five view references; listeners are
     * cleared before the matching fragment field is nulled.
     */
    protected void unbind(T target) {
      target.mTvGoWorkTime = null;
      target.mTvSignTime = null;
      target.mTvOffWorkTime = null;
      target.mTvUnSignTime = null;
      distanceView.setOnClickListener(null);
      target.mTvDistanceBetweenCompany = null;
      target.mTvWhereSignWork = null;
      refreshLocationView.setOnClickListener(null);
      target.mIvRefreshLocation = null;
      viewMapView.setOnClickListener(null);
      target.mIvViewMap = null;
      signView.setOnClickListener(null);
      target.mTvSign = null;
      target.mMapMain = null;
      target.mLlyAttendResult = null;
      target.mLlyMapCommon = null;
      target.mTvUsername = null;
      tvCurrentSelectedTimeView.setOnClickListener(null);
      target.tvCurrentSelectedTime = null;
      target.tvCurrentLocation = null;
    }
  }
}
