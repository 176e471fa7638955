/*
 * Binds GroupFragment's list, group-count label and empty layout from a view source, and routes
 * list item clicks to lvClick. bind returns an unbinder that later detaches the click listener and
 * nulls the three fields. bind must run before the fragment reads these fields, and the returned
 * unbinder may be used only once.
 */
package com.torvivan.st.ui.group;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;

public class GroupFragment$$ViewBinder<T extends GroupFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method bound to this id and is used in the error
    // Butter Knife raises when the required view is absent.
    view = finder.findRequiredView(source, R.id.lv_group, "field 'mLvGroup' and method 'lvClick'");
    target.mLvGroup = finder.castView(view, R.id.lv_group, "field 'mLvGroup'");
    // The raw list view is kept in the unbinder so its item click listener can still be cleared
    // after the fragment's field is set to null.
    unbinder.lvGroupView = view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          // Only the clicked position reaches the fragment; the adapter view, row view and row id
          // are dropped.
          target.lvClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_group_number, "field 'mTvGroupNumber'");
    target.mTvGroupNumber = finder.castView(view, R.id.tv_group_number, "field 'mTvGroupNumber'");
    view = finder.findRequiredView(source, R.id.ln_empty, "field 'mLnEmpty'");
    target.mLnEmpty = finder.castView(view, R.id.ln_empty, "field 'mLnEmpty'");
    return unbinder;
  }

  /**
   * A protected factory, so a subclass binder can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GroupFragment> implements Unbinder {
    private T target;

    View lvGroupView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws; clearing target after the fields is
      // what marks the bindings as released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ((AdapterView<?>) lvGroupView).setOnItemClickListener(null);
      target.mLvGroup = null;
      target.mTvGroupNumber = null;
      target.mLnEmpty = null;
    }
  }
}
