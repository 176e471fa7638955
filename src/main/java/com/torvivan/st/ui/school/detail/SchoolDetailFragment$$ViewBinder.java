/*
 * Binds SchoolDetailFragment's web view field from its layout by id and clears it again on unbind.
 * No click handlers are attached, so the unbinder keeps no views and only nulls the field;
 * unbinding a second time throws IllegalStateException.
 */
package com.torvivan.st.ui.school.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;
import com.torvivan.st.widget.webview.ProgressWebView;

public class SchoolDetailFragment$$ViewBinder<T extends SchoolDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Throws if wv_content is absent from the inflated view; the string names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.wv_content, "field 'mWvContentSchool'");
    target.mWvContentSchool = finder.castView(view, R.id.wv_content, "field 'mWvContentSchool'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SchoolDetailFragment> implements Unbinder {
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
      target.mWvContentSchool = null;
    }
  }
}
