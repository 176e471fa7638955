/*
 * Fills a photo-grid cell's holder with Butter Knife by looking up the image view, the marker view
 * and the checkbox by id and storing them in the holder's fields. Nothing here adds a listener, so
 * the unbinder only nulls the three fields, and like every unbinder it throws if unbind is called
 * a second time.
 */
package com.torvivan.st.ui.report.add.choosepic;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;

public class AlbumGridViewAdapter$ViewHolder$$ViewBinder<T extends AlbumGridViewAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_show, "field 'mIvShow'");
    target.mIvShow = finder.castView(view, R.id.iv_show, "field 'mIvShow'");
    view = finder.findRequiredView(source, R.id.view_chose, "field 'mViewChose'");
    // The field is a plain View, so the found view is stored without a cast.
    target.mViewChose = view;
    view = finder.findRequiredView(source, R.id.cb_chose, "field 'mCbChose'");
    target.mCbChose = finder.castView(view, R.id.cb_chose, "field 'mCbChose'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AlbumGridViewAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran; repeating it throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mIvShow = null;
      target.mViewChose = null;
      target.mCbChose = null;
    }
  }
}
