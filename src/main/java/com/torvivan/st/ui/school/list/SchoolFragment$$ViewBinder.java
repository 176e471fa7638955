/*
 * Binds the fragment's notice ListView by id and routes its item clicks to onGridItemClick; the
 * returned unbinder undoes both and can be used once.
 */
package com.torvivan.st.ui.school.list;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;

public class SchoolFragment$$ViewBinder<T extends SchoolFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws instead of returning null when the layout lacks lv_school, so
    // mLvSchool is set whenever bind returns.
    view = finder.findRequiredView(source, R.id.lv_school, "field 'mLvSchool' and method 'onGridItemClick'");
    target.mLvSchool = finder.castView(view, R.id.lv_school, "field 'mLvSchool'");
    unbinder.lvSchoolView = view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the clicked position is forwarded; the parent, row view and row id are dropped.
          target.onGridItemClick(p2);
        }
      });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SchoolFragment> implements Unbinder {
    private T target;

    View lvSchoolView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, since target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes the click listener before clearing the field so the list no longer calls into the
     * fragment.
     */
    protected void unbind(T target) {
      ((AdapterView<?>) lvSchoolView).setOnItemClickListener(null);
      target.mLvSchool = null;
    }
  }
}
