/*
 * Wires the selector fragment's title text, item list and save button to their layout views, and
 * routes list item taps and save-button clicks to the fragment's handlers. The returned unbinder
 * later detaches those listeners and nulls the fields. Binding must happen before any use of the
 * fields, and unbinding is allowed only once.
 */
package com.torvivan.st.ui.common;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;
import com.torvivan.st.widget.NoScrollListView;

// Generated code from Butter Knife. Do not modify!
public class SelectorFragment$$ViewBinder<T extends com.torvivan.st.ui.common.SelectorFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_what2choose, "field 'mTvWhat2choose'");
    target.mTvWhat2choose = finder.castView(view, R.id.tv_what2choose, "field 'mTvWhat2choose'");
    view = finder.findRequiredView(source, R.id.lv_selectors, "field 'mLvSeletors' and method 'onItemClick'");
    target.mLvSeletors = finder.castView(view, R.id.lv_selectors, "field 'mLvSeletors'");
    // The list view is kept here so unbind can still remove its item-click listener after the
    // fragment's field has been cleared.
    unbinder.view2131558697 = view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          // Only the tapped position reaches the fragment; the clicked view and row id are
          // dropped.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_save_selector, "field 'mBtnSaveWorkDay' and method 'onSavedChoose'");
    target.mBtnSaveWorkDay = finder.castView(view, R.id.btn_save_selector, "field 'mBtnSaveWorkDay'");
    unbinder.view2131558698 = view;
    // A debouncing listener is used so that rapid repeated taps trigger a single save.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSavedChoose();
        }
      });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.torvivan.st.ui.common.SelectorFragment> implements Unbinder {
    private T target;

    View view2131558697;

    View view2131558698;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails fast instead of touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // A null target marks this unbinder as spent.
      target = null;
    }

    protected void unbind(final T target) {
      target.mTvWhat2choose = null;
      ((AdapterView<?>) view2131558697).setOnItemClickListener(null);
      target.mLvSeletors = null;
      view2131558698.setOnClickListener(null);
      target.mBtnSaveWorkDay = null;
    }
  }
}
