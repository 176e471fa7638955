/*
 * Connects MyAttendanceFragment's view fields to the views in its inflated layout and later
 * disconnects them. bind looks up each required view by id and casts it into the matching field.
 * It also attaches a debounced click listener to the month label that calls onMonthChoose, and
 * returns an InnerUnbinder that remembers that label. Calling unbind on the result detaches the
 * listener and nulls every field; a second call throws.
 */
package com.torvivan.st.ui.attendance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;
import com.torvivan.st.widget.EmptyView;

public class MyAttendanceFragment$$ViewBinder<T extends com.torvivan.st.ui.attendance.MyAttendanceFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the month view can be stored on it as soon as that view is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_year, "field 'mTvYear'");
    target.mTvYear = finder.castView(view, R.id.tv_year, "field 'mTvYear'");
    // The description names both the field and the click method because this one view serves both;
    // findRequiredView reports this text if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.tv_month, "field 'mTvMonth' and method 'onMonthChoose'");
    target.mTvMonth = finder.castView(view, R.id.tv_month, "field 'mTvMonth'");
    // Kept so unbind can reach the view whose listener it must remove.
    unbinder.monthView = view;
    // DebouncingOnClickListener ignores further clicks until the pending one has been handled,
    // which keeps a double tap from opening two month dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMonthChoose();
      }
    });
    view = finder.findRequiredView(source, R.id.lly_day_record, "field 'mLlyDayRecord'");
    target.mLlyDayRecord = finder.castView(view, R.id.lly_day_record, "field 'mLlyDayRecord'");
    view = finder.findRequiredView(source, R.id.tv_plain_text0, "field 'mTvPlainText0'");
    target.mTvPlainText0 = finder.castView(view, R.id.tv_plain_text0, "field 'mTvPlainText0'");
    view = finder.findRequiredView(source, R.id.tv_attendace_normal, "field 'mTvAttendaceNormal'");
    target.mTvAttendaceNormal = finder.castView(view, R.id.tv_attendace_normal, "field 'mTvAttendaceNormal'");
    view = finder.findRequiredView(source, R.id.lly_plain_text1, "field 'mLlyPlainText1'");
    target.mLlyPlainText1 = finder.castView(view, R.id.lly_plain_text1, "field 'mLlyPlainText1'");
    view = finder.findRequiredView(source, R.id.tv_count_late, "field 'mTvCountLate'");
    target.mTvCountLate = finder.castView(view, R.id.tv_count_late, "field 'mTvCountLate'");
    view = finder.findRequiredView(source, R.id.tv_count_early_leave, "field 'mTvCountEarlyLeave'");
    target.mTvCountEarlyLeave = finder.castView(view, R.id.tv_count_early_leave, "field 'mTvCountEarlyLeave'");
    view = finder.findRequiredView(source, R.id.tv_count_absent, "field 'mTvCountAbsent'");
    target.mTvCountAbsent = finder.castView(view, R.id.tv_count_absent, "field 'mTvCountAbsent'");
    view = finder.findRequiredView(source, R.id.lly_plain_text2, "field 'mLlyPlainText2'");
    target.mLlyPlainText2 = finder.castView(view, R.id.lly_plain_text2, "field 'mLlyPlainText2'");
    view = finder.findRequiredView(source, R.id.lly_record_all, "field 'mLlyRecordAll'");
    target.mLlyRecordAll = finder.castView(view, R.id.lly_record_all, "field 'mLlyRecordAll'");
    view = finder.findRequiredView(source, R.id.lv_attendance_record, "field 'mLvAttendanceRecord'");
    target.mLvAttendanceRecord = finder.castView(view, R.id.lv_attendance_record, "field 'mLvAttendanceRecord'");
    view = finder.findRequiredView(source, R.id.ev_record, "field 'mEvRecord'");
    target.mEvRecord = finder.castView(view, R.id.ev_record, "field 'mEvRecord'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.torvivan.st.ui.attendance.MyAttendanceFragment> implements Unbinder {
    private T target;

    View monthView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind; target is nulled after the first call so this object no
      // longer holds the fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvDate = null;
      target.mTvYear = null;
      // Removing the listener matters because the anonymous listener holds target, and would
      // otherwise keep the fragment reachable through the view.
      monthView.setOnClickListener(null);
      target.mTvMonth = null;
      target.mLlyDayRecord = null;
      target.mTvPlainText0 = null;
      target.mTvAttendaceNormal = null;
      target.mLlyPlainText1 = null;
      target.mTvCountLate = null;
      target.mTvCountEarlyLeave = null;
      target.mTvCountAbsent = null;
      target.mLlyPlainText2 = null;
      target.mLlyRecordAll = null;
      target.mLvAttendanceRecord = null;
      target.mEvRecord = null;
    }
  }
}
