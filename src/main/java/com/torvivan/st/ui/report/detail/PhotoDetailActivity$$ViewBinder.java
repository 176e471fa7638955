/*
 * Binds PhotoDetailActivity's pager and counter views from its layout and routes a click on the
 * counter to onClick. bind fills the target's fields and returns an unbinder that later clears
 * them; a second call to unbind throws.
 */
package com.torvivan.st.ui.report.detail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;

public class PhotoDetailActivity$$ViewBinder<T extends PhotoDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.vp_preview_picture, "field 'mVpPreviewPicture'");
    target.mVpPreviewPicture = finder.castView(view, R.id.vp_preview_picture, "field 'mVpPreviewPicture'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'mTvNum' and method 'onClick'");
    target.mTvNum = finder.castView(view, R.id.tv_num, "field 'mTvNum'");
    // Kept so unbind can remove the click listener attached below.
    unbinder.tvNumView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so onClick,
    // which closes the screen, runs once for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PhotoDetailActivity> implements Unbinder {
    private T target;

    View tvNumView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the already-unbound flag, since it is nulled after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mVpPreviewPicture = null;
      tvNumView.setOnClickListener(null);
      target.mTvNum = null;
    }
  }
}
