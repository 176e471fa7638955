/*
 * Binds the feedback form's views to the fragment's fields by resource id, routes both buttons to
 * the fragment's onClick, and undoes all of it on unbind. bind looks up each view with
 * findRequiredView, which throws if the id is absent from the inflated layout, and casts the view
 * into the target field. It also records the two clickable views in an InnerUnbinder so their
 * listeners can be removed later. The returned unbinder may be unbound only once; a second call
 * throws IllegalStateException.
 */
package com.torvivan.st.ui.main.aboutme.aboutquestion;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;

/**
 * Generic over T so a subclass of the fragment can reuse these bindings; the unchecked suppression
 * covers the raw InnerUnbinder built in createUnbinder.
 */
@SuppressWarnings({"UnusedDeclaration", "unchecked"})
public class AboutQuestionFragment$$ViewBinder<T extends com.torvivan.st.ui.main.aboutme.aboutquestion.AboutQuestionFragment> implements ViewBinder<T> {
  @Override
  public butterknife.Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.item_question_name, "field 'mItemQuestionName'");
    target.mItemQuestionName = finder.castView(view, R.id.item_question_name, "field 'mItemQuestionName'");
    view = finder.findRequiredView(source, R.id.item_question_phone, "field 'mItemQuestionPhone'");
    target.mItemQuestionPhone = finder.castView(view, R.id.item_question_phone, "field 'mItemQuestionPhone'");
    view = finder.findRequiredView(source, R.id.item_question_address, "field 'mItemQuestionAddress'");
    target.mItemQuestionAddress = finder.castView(view, R.id.item_question_address, "field 'mItemQuestionAddress'");
    view = finder.findRequiredView(source, R.id.tv_pic_num, "field 'mTvPicNum'");
    target.mTvPicNum = finder.castView(view, R.id.tv_pic_num, "field 'mTvPicNum'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
    // Kept so unbind can detach this listener. The fragment's field is nulled separately and
    // cannot be relied on for that.
    unbinder.cancelView = view;
    // The debouncing listener ignores a repeat click that arrives before the pending one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sumbit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_sumbit, "field 'mBtnSubmit'");
    // Same as the cancel button: the view is stored so its listener can be cleared on unbind.
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_question, "field 'mEditQuetion'");
    target.mEditQuetion = finder.castView(view, R.id.edit_question, "field 'mEditQuetion'");
    view = finder.findRequiredView(source, R.id.gv_question_pic, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gv_question_pic, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.tv_text_num, "field 'mTextNum'");
    target.mTextNum = finder.castView(view, R.id.tv_text_num, "field 'mTextNum'");
    return unbinder;
  }

  // Factory hook that lets a subclass binder supply its own InnerUnbinder subtype.
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.torvivan.st.ui.main.aboutme.aboutquestion.AboutQuestionFragment> implements Unbinder {
    /**
     * Set to null once unbind has run; that null is what marks the bindings as cleared.
     */
    private T target;

    View cancelView;

    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Rejects a second unbind, which would otherwise run the field clearing against a null
      // target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every field that bind set and detaches both click listeners, so the views no longer
     * call into the fragment. This overridable step runs before target is dropped.
     */
    protected void unbind(T target) {
      target.mItemQuestionName = null;
      target.mItemQuestionPhone = null;
      target.mItemQuestionAddress = null;
      target.mTvPicNum = null;
      cancelView.setOnClickListener(null);
      target.mBtnCancel = null;
      submitView.setOnClickListener(null);
      target.mBtnSubmit = null;
      target.mEditQuetion = null;
      target.mGridView = null;
      target.mTextNum = null;
    }
  }
}
