/*
 * Binds a list row holder's four views by their ids and returns an unbinder that clears them
 * again.
 */
package com.torvivan.st.ui.setting.soscontacts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;

// Generated code from Butter Knife. Do not modify!
public class SosListAdapter$ViewHolder$$ViewBinder<T extends SosListAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Each view is fetched as required and then cast to its field's type. The string names the field
   * in the error raised when the view is missing or has the wrong type.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_contact_name, "field 'mTvContactName'");
    target.mTvContactName = finder.castView(view, R.id.tv_contact_name, "field 'mTvContactName'");
    view = finder.findRequiredView(source, R.id.tv_contact_phone, "field 'mTvContactPhone'");
    target.mTvContactPhone = finder.castView(view, R.id.tv_contact_phone, "field 'mTvContactPhone'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete'");
    target.mIvDelete = finder.castView(view, R.id.iv_delete, "field 'mIvDelete'");
    view = finder.findRequiredView(source, R.id.iv_update, "field 'mIvUpdate'");
    target.mIvUpdate = finder.castView(view, R.id.iv_update, "field 'mIvUpdate'");
    return unbinder;
  }

  /**
   * Protected, so a subclass can override it and return its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SosListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears the target only once: the reference is nulled after the fields, so a second call
     * throws instead of running again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each bound field so the holder keeps no view references.
     */
    protected void unbind(T target) {
      target.mTvContactName = null;
      target.mTvContactPhone = null;
      target.mIvDelete = null;
      target.mIvUpdate = null;
    }
  }
}
