/*
 * Binds the contact screen's list, side bar, letter popup text and group entry row to the
 * fragment's fields, and sends clicks on that row to the fragment's onClick. The unbinder removes
 * the click listener and clears the fields, and it can do so only once.
 */
package com.torvivan.st.ui.contract;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;
import com.torvivan.st.widget.SideBar;

// Generated code from Butter Knife. Do not modify!
public class ContractFragment$$ViewBinder<T extends com.torvivan.st.ui.contract.ContractFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_contract, "field 'mLvContract'");
    target.mLvContract = finder.castView(view, R.id.lv_contract, "field 'mLvContract'");
    view = finder.findRequiredView(source, R.id.sidebar, "field 'mSidebar'");
    target.mSidebar = finder.castView(view, R.id.sidebar, "field 'mSidebar'");
    view = finder.findRequiredView(source, R.id.tv_showchar, "field 'mTvShowchar'");
    target.mTvShowchar = finder.castView(view, R.id.tv_showchar, "field 'mTvShowchar'");
    view = finder.findRequiredView(source, R.id.ll_click, "field 'mLlClick' and method 'onClick'");
    target.mLlClick = finder.castView(view, R.id.ll_click, "field 'mLlClick'");
    // The row is kept here so unbind can detach its click listener after the field has been
    // nulled.
    unbinder.view2131558623 = view;
    // The debouncing listener collapses rapid repeated taps into a single click.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.torvivan.st.ui.contract.ContractFragment> implements Unbinder {
    private T target;

    View view2131558623;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of repeating the cleanup.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(final T target) {
      target.mLvContract = null;
      target.mSidebar = null;
      target.mTvShowchar = null;
      // The listener is removed through the view saved in this unbinder, which does not depend on
      // the fragment's field.
      view2131558623.setOnClickListener(null);
      target.mLlClick = null;
    }
  }
}
