/*
 * Finds the seven views of one notice row by id and stores them on a SchoolListAdapter.ViewHolder;
 * its unbinder clears all seven fields and can be used once.
 */
package com.torvivan.st.ui.school.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;

public class SchoolListAdapter$ViewHolder$$ViewBinder<T extends SchoolListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // Each lookup is required, so a row layout missing any of these ids fails during bind instead
    // of leaving a null field.
    view = finder.findRequiredView(source, R.id.item_Time, "field 'mItemTime'");
    target.mItemTime = finder.castView(view, R.id.item_Time, "field 'mItemTime'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.messageTips, "field 'mMessageTips'");
    // Stored without castView because the field is declared as a plain View.
    target.mMessageTips = view;
    view = finder.findRequiredView(source, R.id.imageLayout, "field 'mImageLayout'");
    target.mImageLayout = finder.castView(view, R.id.imageLayout, "field 'mImageLayout'");
    view = finder.findRequiredView(source, R.id.tv_school_content, "field 'mTvSchoolContent'");
    target.mTvSchoolContent = finder.castView(view, R.id.tv_school_content, "field 'mTvSchoolContent'");
    view = finder.findRequiredView(source, R.id.tv_look_detail, "field 'mTvLookDetail'");
    target.mTvLookDetail = finder.castView(view, R.id.tv_look_detail, "field 'mTvLookDetail'");
    view = finder.findRequiredView(source, R.id.tv_school_title, "field 'mTvSchoolTitle'");
    target.mTvSchoolTitle = finder.castView(view, R.id.tv_school_title, "field 'mTvSchoolTitle'");
    return unbinder;
  }

  /**
   * Subclasses may override this to return their own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SchoolListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Fails on a second call, since the target is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field set in bind; no listeners were registered here, so none are removed.
     */
    protected void unbind(T target) {
      target.mItemTime = null;
      target.mIvIcon = null;
      target.mMessageTips = null;
      target.mImageLayout = null;
      target.mTvSchoolContent = null;
      target.mTvLookDetail = null;
      target.mTvSchoolTitle = null;
    }
  }
}
