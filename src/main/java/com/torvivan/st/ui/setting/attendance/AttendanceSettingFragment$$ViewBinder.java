/*
 * Binds AttendanceSettingFragment's fields to views in a layout, wires their clicks, and returns
 * an unbinder that undoes both. bind looks up each required view by id through the Finder, casts
 * it into the matching fragment field, and records the view in an InnerUnbinder. It then attaches
 * a debouncing click listener that calls onInputItemClick for the nine input items or saveSetting
 * for the button. InnerUnbinder keeps those views so unbind can clear their listeners and null the
 * fragment fields. It may run only once per bind.
 */
package com.torvivan.st.ui.setting.attendance;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;
import com.torvivan.st.widget.input.InputItem;

/**
 * The type parameter lets the same binder serve subclasses of the fragment, since every assignment
 * goes through fields and methods declared on AttendanceSettingFragment.
 */
public class AttendanceSettingFragment$$ViewBinder<T extends AttendanceSettingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so each view can be recorded in it as soon as it is found;
    // createUnbinder is a protected hook that a subclass binder can override to return its own
    // InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that error. The container gets no listener, so no view is kept for it.
    view = finder.findRequiredView(source, R.id.lly_item_container, "field 'mLlyItemContainer'");
    target.mLlyItemContainer = finder.castView(view, R.id.lly_item_container, "field 'mLlyItemContainer'");
    view = finder.findRequiredView(source, R.id.item_train_start_time, "field 'mItemTrainStartTime' and method 'onInputItemClick'");
    target.mItemTrainStartTime = finder.castView(view, R.id.item_train_start_time, "field 'mItemTrainStartTime'");
    unbinder.trainStartTimeView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a fast double tap on an item opens only one picker or activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_train_end_time, "field 'mItemTrainEndTime' and method 'onInputItemClick'");
    target.mItemTrainEndTime = finder.castView(view, R.id.item_train_end_time, "field 'mItemTrainEndTime'");
    unbinder.trainEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_company, "field 'mItemCompanyName' and method 'onInputItemClick'");
    target.mItemCompanyName = finder.castView(view, R.id.item_company, "field 'mItemCompanyName'");
    unbinder.companyNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_address, "field 'mItemComAddr' and method 'onInputItemClick'");
    target.mItemComAddr = finder.castView(view, R.id.item_address, "field 'mItemComAddr'");
    unbinder.comAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_company_contact_man, "field 'mItemCompanyLinkMan' and method 'onInputItemClick'");
    target.mItemCompanyLinkMan = finder.castView(view, R.id.item_company_contact_man, "field 'mItemCompanyLinkMan'");
    unbinder.companyLinkManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_how_connect, "field 'mItemComContact' and method 'onInputItemClick'");
    target.mItemComContact = finder.castView(view, R.id.item_how_connect, "field 'mItemComContact'");
    unbinder.comContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_when_go_work, "field 'mItemOnWorkTime' and method 'onInputItemClick'");
    target.mItemOnWorkTime = finder.castView(view, R.id.item_when_go_work, "field 'mItemOnWorkTime'");
    unbinder.onWorkTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_off_work, "field 'mItemOffWorkTime' and method 'onInputItemClick'");
    target.mItemOffWorkTime = finder.castView(view, R.id.item_off_work, "field 'mItemOffWorkTime'");
    unbinder.offWorkTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_work_date, "field 'mItemWorkDate' and method 'onInputItemClick'");
    target.mItemWorkDate = finder.castView(view, R.id.item_work_date, "field 'mItemWorkDate'");
    unbinder.workDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputItemClick(p0);
      }
    });
    // The save button lives under the btn_logout id. Its listener calls saveSetting with no
    // argument, unlike the input items, which pass the clicked view so onInputItemClick can switch
    // on its id.
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'mBtnSaveContent' and method 'saveSetting'");
    target.mBtnSaveContent = finder.castView(view, R.id.btn_logout, "field 'mBtnSaveContent'");
    unbinder.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveSetting();
      }
    });
    // The returned unbinder is the only handle that can detach these listeners and fields later.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Each View field holds the exact view that got a click listener, so unbind can remove it
   * without looking the view up again.
   */
  protected static class InnerUnbinder<T extends AttendanceSettingFragment> implements Unbinder {
    private T target;

    View trainStartTimeView;

    View trainEndTimeView;

    View companyNameView;

    View comAddrView;

    View companyLinkManView;

    View comContactView;

    View onWorkTimeView;

    View offWorkTimeView;

    View workDateView;

    View saveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of touching views
      // that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed from the stored views before the matching fragment field is nulled.
     * The container had no listener, so only its field is cleared. Subclasses override this and
     * call up to it.
     */
    protected void unbind(T target) {
      target.mLlyItemContainer = null;
      trainStartTimeView.setOnClickListener(null);
      target.mItemTrainStartTime = null;
      trainEndTimeView.setOnClickListener(null);
      target.mItemTrainEndTime = null;
      companyNameView.setOnClickListener(null);
      target.mItemCompanyName = null;
      comAddrView.setOnClickListener(null);
      target.mItemComAddr = null;
      companyLinkManView.setOnClickListener(null);
      target.mItemCompanyLinkMan = null;
      comContactView.setOnClickListener(null);
      target.mItemComContact = null;
      onWorkTimeView.setOnClickListener(null);
      target.mItemOnWorkTime = null;
      offWorkTimeView.setOnClickListener(null);
      target.mItemOffWorkTime = null;
      workDateView.setOnClickListener(null);
      target.mItemWorkDate = null;
      saveView.setOnClickListener(null);
      target.mBtnSaveContent = null;
    }
  }
}
