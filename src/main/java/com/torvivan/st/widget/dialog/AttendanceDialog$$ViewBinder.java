/*
 * Binds the seven views in an AttendanceDialog's layout to its fields and sets the confirm
 * button's click to call onYesIKnow. It returns an Unbinder that can undo both. bind must run
 * after the dialog's view exists. unbind clears the fields and the click listener, and a second
 * call to unbind throws.
 */
package com.torvivan.st.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;

public class AttendanceDialog$$ViewBinder<T extends AttendanceDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so it can keep the clickable view, which unbind later needs in
    // order to remove the listener.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view is required, so binding fails if the id is absent. The description string names
    // the field that is affected.
    view = finder.findRequiredView(source, R.id.tv_sign_result, "field 'mTvSignResult'");
    target.mTvSignResult = finder.castView(view, R.id.tv_sign_result, "field 'mTvSignResult'");
    view = finder.findRequiredView(source, R.id.tv_on_or_off_work, "field 'mTvOnOrOffWork'");
    target.mTvOnOrOffWork = finder.castView(view, R.id.tv_on_or_off_work, "field 'mTvOnOrOffWork'");
    view = finder.findRequiredView(source, R.id.tv_sign_time, "field 'mTvSignTime'");
    target.mTvSignTime = finder.castView(view, R.id.tv_sign_time, "field 'mTvSignTime'");
    view = finder.findRequiredView(source, R.id.tv_something2say, "field 'mTvSomething2say'");
    target.mTvSomething2say = finder.castView(view, R.id.tv_something2say, "field 'mTvSomething2say'");
    view = finder.findRequiredView(source, R.id.tv_yes_i_know, "field 'mTvYesIKnow' and method 'onYesIKnow'");
    target.mTvYesIKnow = finder.castView(view, R.id.tv_yes_i_know, "field 'mTvYesIKnow'");
    // The local variable view is reused for the later lookups, so the button is stored here to
    // reach it again at unbind time.
    unbinder.viewSource0 = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks, so one tap triggers
    // onYesIKnow only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYesIKnow();
      }
    });
    view = finder.findRequiredView(source, R.id.lly_attendance_dialog, "field 'mLlyAttendanceDialog'");
    target.mLlyAttendanceDialog = finder.castView(view, R.id.lly_attendance_dialog, "field 'mLlyAttendanceDialog'");
    view = finder.findRequiredView(source, R.id.iv_sign_result, "field 'mIvSignResult'");
    target.mIvSignResult = finder.castView(view, R.id.iv_sign_result, "field 'mIvSignResult'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AttendanceDialog> implements Unbinder {
    private T target;

    View viewSource0;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call reaches this check and
      // throws instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvSignResult = null;
      target.mTvOnOrOffWork = null;
      target.mTvSignTime = null;
      target.mTvSomething2say = null;
      // The listener is removed from the stored button, so the anonymous listener no longer holds
      // the target once it is unbound.
      viewSource0.setOnClickListener(null);
      target.mTvYesIKnow = null;
      target.mLlyAttendanceDialog = null;
      target.mIvSignResult = null;
    }
  }
}
