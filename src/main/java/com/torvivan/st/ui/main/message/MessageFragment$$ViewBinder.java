/*
 * Binds the views of MessageFragment for the ButterKnife library and wires its click handlers,
 * then returns an unbinder that undoes both. Each view is looked up as required and cast to the
 * field's type, and the three views that have listeners are also kept in the unbinder so their
 * listeners can be removed when unbinding.
 */
package com.torvivan.st.ui.main.message;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each view with a listener can be stored in
    // it as soon as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // mSchoolTips is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.school_Tips, "field 'mSchoolTips'");
    target.mSchoolTips = view;
    view = finder.findRequiredView(source, R.id.tv_school_name, "field 'mTvSchoolName'");
    target.mTvSchoolName = finder.castView(view, R.id.tv_school_name, "field 'mTvSchoolName'");
    view = finder.findRequiredView(source, R.id.tv_school_message, "field 'mTvSchoolMessage'");
    target.mTvSchoolMessage = finder.castView(view, R.id.tv_school_message, "field 'mTvSchoolMessage'");
    // The description names both the field and the method, so a failed lookup reports what
    // depended on this id.
    view = finder.findRequiredView(source, R.id.rl_school, "field 'mRlSchool' and method 'onClick'");
    target.mRlSchool = finder.castView(view, R.id.rl_school, "field 'mRlSchool'");
    unbinder.rlSchoolView = view;
    // DebouncingOnClickListener drops clicks that come too quickly after one another; both layouts
    // forward to the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_contract, "field 'mRlContract' and method 'onClick'");
    target.mRlContract = finder.castView(view, R.id.rl_contract, "field 'mRlContract'");
    unbinder.rlContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_message, "field 'mLvMessage' and method 'onListItemClick'");
    target.mLvMessage = finder.castView(view, R.id.lv_message, "field 'mLvMessage'");
    unbinder.lvMessageView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position is passed on; the fragment looks the item up in its adapter.
        target.onListItemClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_school_icon, "field 'mIvSchoolIcon'");
    target.mIvSchoolIcon = finder.castView(view, R.id.iv_school_icon, "field 'mIvSchoolIcon'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply an unbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MessageFragment> implements Unbinder {
    private T target;

    View rlSchoolView;

    View rlContractView;

    View lvMessageView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails here, because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed from the stored views so that the detached views no longer call back
     * into the fragment.
     */
    protected void unbind(T target) {
      target.mSchoolTips = null;
      target.mTvSchoolName = null;
      target.mTvSchoolMessage = null;
      rlSchoolView.setOnClickListener(null);
      target.mRlSchool = null;
      rlContractView.setOnClickListener(null);
      target.mRlContract = null;
      ((AdapterView<?>) lvMessageView).setOnItemClickListener(null);
      target.mLvMessage = null;
      target.mIvSchoolIcon = null;
    }
  }
}
