/*
 * Looks up each view a report row needs inside a source view through a Finder, casts it, and
 * stores it in the matching field of the row's holder. It then returns an unbinder that later sets
 * those same seven fields back to null. bind must run before unbind, and the unbinder keeps the
 * holder until its single unbind call.
 */
package com.torvivan.st.ui.main.report.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;

public class ReportListAdapter$ViewHolder$$ViewBinder<T extends ReportListAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Each lookup passes a description naming the target field, so a missing id can be reported by
   * that name. Each is followed by castView to the field's declared type. The local view variable
   * is reused for all seven.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, so an override of createUnbinder decides which
    // unbinder is returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar_me, "field 'mIvAvatarMe'");
    target.mIvAvatarMe = finder.castView(view, R.id.iv_avatar_me, "field 'mIvAvatarMe'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'mTvCreateTime'");
    target.mTvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'mTvCreateTime'");
    view = finder.findRequiredView(source, R.id.tv_day_or_week_report, "field 'mTvDayOrWeekReport'");
    target.mTvDayOrWeekReport = finder.castView(view, R.id.tv_day_or_week_report, "field 'mTvDayOrWeekReport'");
    view = finder.findRequiredView(source, R.id.et_work_content, "field 'mTvWorkContent'");
    target.mTvWorkContent = finder.castView(view, R.id.et_work_content, "field 'mTvWorkContent'");
    view = finder.findRequiredView(source, R.id.tv_work_gotten, "field 'mTvWorkGotten'");
    target.mTvWorkGotten = finder.castView(view, R.id.tv_work_gotten, "field 'mTvWorkGotten'");
    view = finder.findRequiredView(source, R.id.tv_type_content, "field 'mTvTypeContent'");
    target.mTvTypeContent = finder.castView(view, R.id.tv_type_content, "field 'mTvTypeContent'");
    return unbinder;
  }

  /** Creates the unbinder to be bound. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /** Simple unbinder that nulls views. */
  protected static class InnerUnbinder<T extends ReportListAdapter.ViewHolder> implements Unbinder {
    /**
     * Holder still to be cleared; set to null once unbind has run, which is how a repeated call is
     * detected.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call throws, because the first call nulled target, so each unbinder clears its
      // holder only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the seven fields that bind assigned, so the holder no longer references those
     * views.
     */
    protected void unbind(T target) {
      target.mIvAvatarMe = null;
      target.mTvUserName = null;
      target.mTvCreateTime = null;
      target.mTvDayOrWeekReport = null;
      target.mTvWorkContent = null;
      target.mTvWorkGotten = null;
      target.mTvTypeContent = null;
    }
  }
}
