/*
 * Binds BillboardFragment's views by id: the user name, date, diligent and late labels, the choice
 * row, the rank list and the top-ten tip are found, cast and assigned to the fragment's fields.
 * The date, diligent and late views also get click listeners that forward to the fragment's
 * onClick. The unbinder keeps those three views so unbind can remove their listeners before
 * nulling every field. Unbinding a second time throws.
 */
package com.torvivan.st.ui.billboard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;
import com.torvivan.st.widget.NoScrollListView;

public class BillboardFragment$$ViewBinder<T extends BillboardFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'onClick'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    // The raw view is kept on the unbinder because its listener must be detached later, in unbind.
    unbinder.dateView = view;
    // The debouncing listener filters rapid repeat clicks before calling onClick; the same
    // listener type is attached to the diligent and late labels below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_diligent, "field 'mTvDiligent' and method 'onClick'");
    target.mTvDiligent = finder.castView(view, R.id.tv_diligent, "field 'mTvDiligent'");
    unbinder.diligentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_late, "field 'mTvLate' and method 'onClick'");
    target.mTvLate = finder.castView(view, R.id.tv_late, "field 'mTvLate'");
    unbinder.lateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_choose, "field 'mLlChoose'");
    target.mLlChoose = finder.castView(view, R.id.ll_choose, "field 'mLlChoose'");
    view = finder.findRequiredView(source, R.id.lv_rank, "field 'mLvRank'");
    target.mLvRank = finder.castView(view, R.id.lv_rank, "field 'mLvRank'");
    view = finder.findRequiredView(source, R.id.tv_top_10_tip, "field 'mTvTop10Tip'");
    target.mTvTop10Tip = finder.castView(view, R.id.tv_top_10_tip, "field 'mTvTop10Tip'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BillboardFragment> implements Unbinder {
    private T target;

    /**
     * dateView, diligentView and lateView are held only so unbind can detach their listeners.
     */
    View dateView;

    View diligentView;

    View lateView;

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
     * Listeners are cleared along with the fields so the views no longer hold the anonymous
     * listeners, which reference the fragment.
     */
    protected void unbind(T target) {
      target.mTvUserName = null;
      dateView.setOnClickListener(null);
      target.mTvDate = null;
      diligentView.setOnClickListener(null);
      target.mTvDiligent = null;
      lateView.setOnClickListener(null);
      target.mTvLate = null;
      target.mLlChoose = null;
      target.mLvRank = null;
      target.mTvTop10Tip = null;
    }
  }
}
