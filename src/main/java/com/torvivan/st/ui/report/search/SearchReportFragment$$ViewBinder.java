/*
 * Binds the three clickable views of SearchReportFragment's layout to its fields and routes their
 * clicks to the fragment's single onClick handler. bind looks up each view by id, casts it into
 * the matching target field, keeps the raw view in the returned unbinder and attaches a debouncing
 * listener. The unbinder later uses those kept views to detach the listeners and null the fields,
 * so bind must run before unbind.
 */
package com.torvivan.st.ui.report.search;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;
import com.torvivan.st.widget.input.InputItem;

public class SearchReportFragment$$ViewBinder<T extends SearchReportFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is missing from the layout; the description string only
    // feeds that error message.
    view = finder.findRequiredView(source, R.id.if_date_select, "field 'mIfDateSelect' and method 'onClick'");
    target.mIfDateSelect = finder.castView(view, R.id.if_date_select, "field 'mIfDateSelect'");
    unbinder.ifDateSelectView = view;
    // All three listeners call the same target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.if_type_select, "field 'mIfTypeSelect' and method 'onClick'");
    target.mIfTypeSelect = finder.castView(view, R.id.if_type_select, "field 'mIfTypeSelect'");
    unbinder.ifTypeSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit_search, "field 'mSubmitSearch' and method 'onClick'");
    target.mSubmitSearch = finder.castView(view, R.id.submit_search, "field 'mSubmitSearch'");
    unbinder.submitSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SearchReportFragment> implements Unbinder {
    private T target;

    View ifDateSelectView;

    View ifTypeSelectView;

    View submitSearchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws; nulling target after the fields are cleared is what marks the
      // bindings as gone.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ifDateSelectView.setOnClickListener(null);
      target.mIfDateSelect = null;

      ifTypeSelectView.setOnClickListener(null);
      target.mIfTypeSelect = null;

      submitSearchView.setOnClickListener(null);
      target.mSubmitSearch = null;
    }
  }
}
