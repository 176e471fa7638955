/*
 * Binds the confirmation screen's close button to its field and to the no-argument onClick, and
 * clears both on unbind. findRequiredView throws if the id is missing from the inflated layout.
 * closeView is kept in the unbinder so unbind can remove the click listener, and unbinding twice
 * throws IllegalStateException.
 */
package com.torvivan.st.ui.main.aboutme.aboutquestion;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;

@SuppressWarnings({"UnusedDeclaration", "unchecked"})
public class SubmitSuccessFragment$$ViewBinder<T extends com.torvivan.st.ui.main.aboutme.aboutquestion.SubmitSuccessFragment> implements ViewBinder<T> {
  @Override
  public butterknife.Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn_success_close, "field 'mBtnSuccessClose' and method 'onClick'");
    target.mBtnSuccessClose = finder.castView(view, R.id.btn_success_close, "field 'mBtnSuccessClose'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The target's onClick takes no argument, so the clicked view is not passed on.
        target.onClick();
      }
    });
    return unbinder;
  }

  // Factory hook that lets a subclass binder supply its own InnerUnbinder subtype.
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.torvivan.st.ui.main.aboutme.aboutquestion.SubmitSuccessFragment> implements Unbinder {
    private T target;

    View closeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so a repeat call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes the listener before nulling the field, so the button no longer calls into the
     * fragment.
     */
    protected void unbind(T target) {
      closeView.setOnClickListener(null);
      target.mBtnSuccessClose = null;
    }
  }
}
