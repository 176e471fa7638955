/*
 * Binds ReportDetailFragment's two text editors, its name and time labels, its picture grid and
 * its picture-count label from the inflated view. It then returns an unbinder that sets those six
 * fields back to null. No listeners are attached, so unbinding only clears references; the
 * unbinder accepts one unbind call and throws on the next.
 */
package com.torvivan.st.ui.report.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;
import com.torvivan.st.widget.NoScrollGridView;

public class ReportDetailFragment$$ViewBinder<T extends ReportDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so it holds the target before any field is filled; createUnbinder is
    // protected, letting a subclass supply its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup fails if the id is absent from the layout, and castView then converts the found
    // view to the field's type.
    view = finder.findRequiredView(source, R.id.et_work_content, "field 'mEtWorkContent'");
    target.mEtWorkContent = finder.castView(view, R.id.et_work_content, "field 'mEtWorkContent'");
    view = finder.findRequiredView(source, R.id.et_work_gotten, "field 'mEtWorkGotten'");
    target.mEtWorkGotten = finder.castView(view, R.id.et_work_gotten, "field 'mEtWorkGotten'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'");
    target.mTvUsername = finder.castView(view, R.id.tv_username, "field 'mTvUsername'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'mTvCreateTime'");
    target.mTvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'mTvCreateTime'");
    view = finder.findRequiredView(source, R.id.add_pic_grid, "field 'addPicGrid'");
    target.addPicGrid = finder.castView(view, R.id.add_pic_grid, "field 'addPicGrid'");
    view = finder.findRequiredView(source, R.id.add_piccount, "field 'addPiccount'");
    target.addPiccount = finder.castView(view, R.id.add_piccount, "field 'addPiccount'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ReportDetailFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The nulled target marks that this unbinder has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEtWorkContent = null;
      target.mEtWorkGotten = null;
      target.mTvUsername = null;
      target.mTvCreateTime = null;
      target.addPicGrid = null;
      target.addPiccount = null;
    }
  }
}
