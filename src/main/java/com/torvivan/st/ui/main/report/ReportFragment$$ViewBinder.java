/*
 * Butter Knife binder for ReportFragment. bind looks up the empty view and the report list in the
 * source, stores them in the fragment's fields, and routes list item clicks to onReportItemSelect
 * with the clicked position. The returned unbinder keeps the list view so it can remove the click
 * listener and clear both fields. It works once and throws if called again.
 */
package com.torvivan.st.ui.main.report;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;
import com.torvivan.st.widget.EmptyView;

// Generated code from Butter Knife. Do not modify!
public class ReportFragment$$ViewBinder<T extends com.torvivan.st.ui.main.report.ReportFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent, so the layout must contain both views.
    view = finder.findRequiredView(source, R.id.ev_report, "field 'mEvReport'");
    target.mEvReport = finder.castView(view, R.id.ev_report, "field 'mEvReport'");
    view = finder.findRequiredView(source, R.id.lv_report, "field 'mLvReport' and method 'onReportItemSelect'");
    target.mLvReport = finder.castView(view, R.id.lv_report, "field 'mLvReport'");
    // The list is kept on the unbinder because the fragment field is nulled during unbind and the
    // listener must still be detached.
    unbinder.lvReportView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3
      ) {
        target.onReportItemSelect(p2);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.torvivan.st.ui.main.report.ReportFragment> implements Unbinder {
    private T target;

    View lvReportView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling the target is what makes a second unbind throw.
      target = null;
    }

    protected void unbind(T target) {
      target.mEvReport = null;
      ((AdapterView<?>) lvReportView).setOnItemClickListener(null);
      target.mLvReport = null;
    }
  }
}
