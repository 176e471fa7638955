/*
 * Connects the settings layout to a SettingFragment. bind looks up six required views by id,
 * stores five of them in the fragment's fields and gives all six a click listener that forwards to
 * the fragment. It returns an InnerUnbinder holding those same views. Calling unbind on that
 * object detaches every listener and clears the fields, and it may only be done once per bind.
 */
package com.torvivan.st.ui.main.aboutme.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field and methods that need the view, so a missing
   * id fails with a message pointing at them. Every listener is a DebouncingOnClickListener, which
   * drops a rapid repeat click.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.item_about_us,  "field 'mItemAboutUs' and method 'onClick'");
    target.mItemAboutUs = finder.castView(view, R.id.item_about_us, "field 'mItemAboutUs'");
    unbinder.itemAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_question_react,  "field 'mItemQuestionReact' and method 'onClick'");
    target.mItemQuestionReact = finder.castView(view, R.id.item_question_react, "field 'mItemQuestionReact'");
    unbinder.itemQuestionReactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_app_update,  "field 'mItemAppUpdate' and method 'onClick'");
    target.mItemAppUpdate = finder.castView(view, R.id.item_app_update, "field 'mItemAppUpdate'");
    unbinder.itemAppUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The logout button is wired to two methods. Each click calls onClick first, which has no case
    // for this id, and then logoutEvent, which does the actual work.
    view = finder.findRequiredView(source, R.id.btn_logout,  "field 'mBtnLogout', method 'onClick', and method 'logoutEvent'");
    target.mBtnLogout = finder.castView(view, R.id.btn_logout, "field 'mBtnLogout'");
    unbinder.btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
        target.logoutEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.item_clear_cache,  "field 'mItemClearCache' and method 'onClick'");
    target.mItemClearCache = finder.castView(view, R.id.item_clear_cache, "field 'mItemClearCache'");
    unbinder.itemClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The modify-password row has no field on the fragment, so only its view is kept, for removing
    // the listener later.
    view = finder.findRequiredView(source, R.id.item_modify_password,  "method 'onClick'");
    unbinder.itemModifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclass binders can override this to supply their own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Remembers each view that received a listener, because the listeners must be removed from the
   * views themselves and the fragment keeps no field for the modify-password row.
   */
  protected static class InnerUnbinder<T extends SettingFragment> implements Unbinder {
    private T target;

    View itemAboutUsView;

    View itemQuestionReactView;

    View itemAppUpdateView;

    View btnLogoutView;

    View itemClearCacheView;

    View itemModifyPasswordView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Nulling target after the first run makes a second unbind throw instead of touching
      // released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes each listener so the views stop referencing the fragment, then nulls the matching
     * field. The modify-password row only loses its listener.
     */
    protected void unbind(T target) {
      itemAboutUsView.setOnClickListener(null);
      target.mItemAboutUs = null;

      itemQuestionReactView.setOnClickListener(null);
      target.mItemQuestionReact = null;

      itemAppUpdateView.setOnClickListener(null);
      target.mItemAppUpdate = null;

      btnLogoutView.setOnClickListener(null);
      target.mBtnLogout = null;

      itemClearCacheView.setOnClickListener(null);
      target.mItemClearCache = null;

      itemModifyPasswordView.setOnClickListener(null);
    }
  }
}
