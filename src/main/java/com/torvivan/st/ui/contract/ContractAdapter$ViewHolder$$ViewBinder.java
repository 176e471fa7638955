/*
 * Looks up a contact row's letter header, avatar, name text and clickable container in the row
 * view and stores them in the holder's fields. The unbinder clears those fields, and it can do so
 * only once. No listeners are attached here, so unbinding only drops the references.
 */
package com.torvivan.st.ui.contract;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;

// Generated code from Butter Knife. Do not modify!
public class ContractAdapter$ViewHolder$$ViewBinder<T extends com.torvivan.st.ui.contract.ContractAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is for a required view, so it throws when the id is missing from the row layout;
    // the layout must contain all four views.
    view = finder.findRequiredView(source, R.id.tv_letter, "field 'mTvLetter'");
    target.mTvLetter = finder.castView(view, R.id.tv_letter, "field 'mTvLetter'");
    view = finder.findRequiredView(source, R.id.iv_friend, "field 'mIvFriend'");
    target.mIvFriend = finder.castView(view, R.id.iv_friend, "field 'mIvFriend'");
    view = finder.findRequiredView(source, R.id.tv_friend_name, "field 'mTvFriendName'");
    target.mTvFriendName = finder.castView(view, R.id.tv_friend_name, "field 'mTvFriendName'");
    view = finder.findRequiredView(source, R.id.ll_click, "field 'mLlClick'");
    target.mLlClick = finder.castView(view, R.id.ll_click, "field 'mLlClick'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.torvivan.st.ui.contract.ContractAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind a second time throws rather than clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // A null target marks the unbinder as used.
      target = null;
    }

    protected void unbind(T target) {
      target.mTvLetter = null;
      target.mIvFriend = null;
      target.mTvFriendName = null;
      target.mLlClick = null;
    }
  }
}
