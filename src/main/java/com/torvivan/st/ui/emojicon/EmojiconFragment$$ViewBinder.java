/*
 * Binds the emoji ViewPager of an EmojiconFragment to its field. bind finds the required view in
 * the given source, casts it and stores it on the target. It then returns an unbinder that later
 * sets that field back to null.
 */
package com.torvivan.st.ui.emojicon;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;

public class EmojiconFragment$$ViewBinder<T extends EmojiconFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.vp_emojion, "field 'mVpEmojion'");
    target.mVpEmojion = finder.castView(view, R.id.vp_emojion, "field 'mVpEmojion'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends EmojiconFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind clears the stored target, so a second call on the same unbinder throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the pager field is reset here. Any field added to the binding must also be cleared
     * here.
     */
    protected void unbind(T target) {
      target.mVpEmojion = null;
    }
  }
}
