/*
 * Connects the add-report layout to an AddReportFragment with Butter Knife: bind looks up each
 * required view by id in source, casts it and stores it in the matching target field, and routes
 * save-button taps to target.onClick. The save button view is also kept in the returned unbinder
 * so that unbind can take its click listener off before every bound field is set back to null. An
 * unbinder can be used once; a second unbind call throws.
 */
package com.torvivan.st.ui.report.add;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;
import com.torvivan.st.widget.NoScrollGridView;

public class AddReportFragment$$ViewBinder<T extends AddReportFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field in the error raised when the layout lacks this id, so
    // every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.et_work_content, "field 'mIvWorkContent'");
    target.mIvWorkContent = finder.castView(view, R.id.et_work_content, "field 'mIvWorkContent'");
    view = finder.findRequiredView(source, R.id.et_work_gotten, "field 'mEtWorkGotten'");
    target.mEtWorkGotten = finder.castView(view, R.id.et_work_gotten, "field 'mEtWorkGotten'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
    // Kept so unbind can reach the button again to detach the listener installed just below.
    unbinder.btnSaveView = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so one rapid double
    // tap reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_work_content, "field 'mTvWorkContent'");
    target.mTvWorkContent = finder.castView(view, R.id.tv_work_content, "field 'mTvWorkContent'");
    view = finder.findRequiredView(source, R.id.add_piccount, "field 'addPiccount'");
    target.addPiccount = finder.castView(view, R.id.add_piccount, "field 'addPiccount'");
    view = finder.findRequiredView(source, R.id.add_pic_grid, "field 'addPicGrid'");
    target.addPicGrid = finder.castView(view, R.id.add_pic_grid, "field 'addPicGrid'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddReportFragment> implements Unbinder {
    private T target;

    View btnSaveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means bindings were already cleared; this guard makes a repeated unbind fail
      // loudly.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the fields are nulled, which is what arms the guard for a second call.
      target = null;
    }

    protected void unbind(T target) {
      target.mIvWorkContent = null;
      target.mEtWorkGotten = null;
      // The listener is removed first because it captures target and would otherwise keep calling
      // onClick on a fragment whose fields are null.
      btnSaveView.setOnClickListener(null);
      target.mBtnSave = null;
      target.mTvWorkContent = null;
      target.addPiccount = null;
      target.addPicGrid = null;
    }
  }
}
