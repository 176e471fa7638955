/*
 * Binds the five views of an AddPicAdapter.ViewHolder by id and clears them again on unbind; bind
 * returns an Unbinder that holds the holder until unbind is called once.
 */
package com.torvivan.st.ui.report.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;

public class AddPicAdapter$ViewHolder$$ViewBinder<T extends AddPicAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given field description if the id is absent from the item
    // layout, so every one of these ids must exist.
    view = finder.findRequiredView(source, R.id.add_pic_item_img, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.add_pic_item_img, "field 'ivAdd'");
    view = finder.findRequiredView(source, R.id.add_pic_delete_img, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.add_pic_delete_img, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.add_progress_item_view, "field 'mView'");
    // No cast here, because the field is a plain View.
    target.mView = view;
    view = finder.findRequiredView(source, R.id.tv_add_progress, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.tv_add_progress, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.iv_uploadretry, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.iv_uploadretry, "field 'mLinearLayout'");
    return unbinder;
  }

  /**
   * Overridable so a subclass can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AddPicAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws, since target is nulled after the first.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field so the holder keeps no view references.
     */
    protected void unbind(T target) {
      target.ivAdd = null;
      target.ivDelete = null;
      target.mView = null;
      target.mTextView = null;
      target.mLinearLayout = null;
    }
  }
}
