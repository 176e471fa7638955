/*
 * Connects a MyAttendanceAdapter.ViewHolder to its row layout: bind looks up the point image and
 * the state and time text views by id, casts each and stores it in the holder. It returns an
 * unbinder that later clears those same three fields, and that unbinder works once, because a
 * second unbind call throws.
 */
package com.torvivan.st.ui.attendance.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;

public class MyAttendanceAdapter$ViewHolder$$ViewBinder<T extends MyAttendanceAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder comes from an overridable hook, so a subclass can supply its own clearing
    // logic.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // inflated row.
    view = finder.findRequiredView(source, R.id.iv_point, "field 'mIvPoint'");
    target.mIvPoint = finder.castView(view, R.id.iv_point, "field 'mIvPoint'");
    view = finder.findRequiredView(source, R.id.tv_attendance_state, "field 'mTvAttendanceState'");
    target.mTvAttendanceState = finder.castView(view, R.id.tv_attendance_state, "field 'mTvAttendanceState'");
    view = finder.findRequiredView(source, R.id.tv_attendance_time, "field 'mTvAttendanceTime'");
    target.mTvAttendanceTime = finder.castView(view, R.id.tv_attendance_time, "field 'mTvAttendanceTime'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyAttendanceAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mIvPoint = null;
      target.mTvAttendanceState = null;
      target.mTvAttendanceTime = null;
    }
  }
}
