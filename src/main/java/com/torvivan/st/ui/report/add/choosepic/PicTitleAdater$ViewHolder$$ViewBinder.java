/*
 * Binds the three views of a PicTitleAdater row (thumbnail, title and check mark) into a
 * ViewHolder's fields by required lookup and cast. It returns an InnerUnbinder that nulls those
 * fields again. No click listeners are wired here; the adapter sets its own on the row.
 */
package com.torvivan.st.ui.report.add.choosepic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;

public class PicTitleAdater$ViewHolder$$ViewBinder<T extends PicTitleAdater.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required, so the row layout must contain all three ids; the text names the
    // field if one is missing.
    view = finder.findRequiredView(source, R.id.iv_pop, "field 'mIvPop'");
    target.mIvPop = finder.castView(view, R.id.iv_pop, "field 'mIvPop'");
    view = finder.findRequiredView(source, R.id.tv_pop, "field 'mTvPop'");
    target.mTvPop = finder.castView(view, R.id.tv_pop, "field 'mTvPop'");
    view = finder.findRequiredView(source, R.id.iv_check, "field 'mIvCheck'");
    target.mIvCheck = finder.castView(view, R.id.iv_check, "field 'mIvCheck'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PicTitleAdater.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Only one unbind is allowed, since target is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mIvPop = null;
      target.mTvPop = null;
      target.mIvCheck = null;
    }
  }
}
