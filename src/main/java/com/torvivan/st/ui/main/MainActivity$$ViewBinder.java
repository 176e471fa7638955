/*
 * Binds the five views that MainActivity declares with @BindView to the matching ids in its
 * layout, then returns an unbinder that later clears those fields. bind finds each id in the
 * source as a required view, casts it to the field's type and assigns it. The unbinder keeps the
 * target until unbind runs once.
 */
package com.torvivan.st.ui.main;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;
import com.torvivan.st.widget.NoScrollViewPager;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, and each lookup/cast pair then fills one field of
    // the target.
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_main_title, "field 'mIvMainTitle'");
    target.mIvMainTitle = finder.castView(view, R.id.iv_main_title, "field 'mIvMainTitle'");
    view = finder.findRequiredView(source, R.id.tv_main_title, "field 'mTvMainTitle'");
    target.mTvMainTitle = finder.castView(view, R.id.tv_main_title, "field 'mTvMainTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.vp_main, "field 'mVpMain'");
    target.mVpMain = finder.castView(view, R.id.vp_main, "field 'mVpMain'");
    view = finder.findRequiredView(source, R.id.tbly_bottom, "field 'mTblyBottom'");
    target.mTblyBottom = finder.castView(view, R.id.tbly_bottom, "field 'mTblyBottom'");
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass can return its own InnerUnbinder that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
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

    /**
     * This nulls the same five fields that bind set, in the same order.
     */
    protected void unbind(T target) {
      target.mIvMainTitle = null;
      target.mTvMainTitle = null;
      target.mToolbar = null;
      target.mVpMain = null;
      target.mTblyBottom = null;
    }
  }
}
