/*
 * Binds the six view fields of ChatAdapter.ViewHolder. bind looks each one up by id in the source
 * through a Finder and casts it into the holder. It then returns an unbinder that later nulls
 * every one of those fields.
 */
package com.torvivan.st.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;
import com.rockerhieu.emojicon.EmojiconTextView;

public class ChatAdapter$ViewHolder$$ViewBinder<T extends ChatAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent and puts the field description in its message.
    // Each lookup is followed by a cast to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.iv_friend, "field 'mIvFriend'");
    target.mIvFriend = finder.castView(view, R.id.iv_friend, "field 'mIvFriend'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.etv_emojicon, "field 'mEtvEmojicon'");
    target.mEtvEmojicon = finder.castView(view, R.id.etv_emojicon, "field 'mEtvEmojicon'");
    view = finder.findRequiredView(source, R.id.iv_chat_fail, "field 'mIvChatFail'");
    target.mIvChatFail = finder.castView(view, R.id.iv_chat_fail, "field 'mIvChatFail'");
    view = finder.findRequiredView(source, R.id.iv_chat_progress, "field 'mIvChatProgress'");
    target.mIvChatProgress = finder.castView(view, R.id.iv_chat_progress, "field 'mIvChatProgress'");
    return unbinder;
  }

  /**
   * Kept as a separate method so a subclass can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChatAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws rather than silently passing, because the first call nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the six fields set in bind, so a field added there must also be cleared here.
     */
    protected void unbind(T target) {
      target.mTvTime = null;
      target.mIvFriend = null;
      target.mTvName = null;
      target.mEtvEmojicon = null;
      target.mIvChatFail = null;
      target.mIvChatProgress = null;
    }
  }
}
