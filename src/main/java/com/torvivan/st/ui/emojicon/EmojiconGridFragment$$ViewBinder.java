/*
 * Binds the emoji GridView of an EmojiconGridFragment to its field. bind finds the required view
 * in the given source, casts it and stores it on the target. It returns an unbinder that later
 * sets that field back to null.
 */
package com.torvivan.st.ui.emojicon;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;

public class EmojiconGridFragment$$ViewBinder<T extends EmojiconGridFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.gv_emoji, "field 'mGvEmoji'");
    target.mGvEmoji = finder.castView(view, R.id.gv_emoji, "field 'mGvEmoji'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends EmojiconGridFragment> implements Unbinder {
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

    protected void unbind(T target) {
      target.mGvEmoji = null;
    }
  }
}
