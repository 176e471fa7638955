/*
 * Connects the views of the chat layout to ChatFragment's fields and click handler, and undoes
 * that later. bind looks up each required view by id in the source, casts it and stores it on the
 * target. The emoji button and the send button also get a debouncing click listener that forwards
 * to target.onClick. The returned InnerUnbinder keeps those two views so unbind can clear their
 * listeners and then null every bound field.
 */
package com.torvivan.st.ui.chat;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;
import com.rockerhieu.emojicon.EmojiconEditText;

public class ChatFragment$$ViewBinder<T extends ChatFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so the two clickable views can be stored on it as they are found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_chat, "field 'mLvChat'");
    target.mLvChat = finder.castView(view, R.id.lv_chat, "field 'mLvChat'");
    view = finder.findRequiredView(source, R.id.editEmojicon, "field 'mEditEmojicon'");
    target.mEditEmojicon = finder.castView(view, R.id.editEmojicon, "field 'mEditEmojicon'");
    view = finder.findRequiredView(source, R.id.ib_emojion_icon, "field 'mIbEmojionIcon' and method 'onClick'");
    target.mIbEmojionIcon = finder.castView(view, R.id.ib_emojion_icon, "field 'mIbEmojionIcon'");
    unbinder.ibEmojionIconView = view;
    // The debouncing listener drops taps that arrive close together; each accepted tap goes to the
    // same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    unbinder.btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_inputlayout, "field 'mLlInputlayout'");
    target.mLlInputlayout = finder.castView(view, R.id.ll_inputlayout, "field 'mLlInputlayout'");
    view = finder.findRequiredView(source, R.id.fl_emojicons, "field 'mFlEmojicons'");
    target.mFlEmojicons = finder.castView(view, R.id.fl_emojicons, "field 'mFlEmojicons'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target only until the first unbind, plus the two views whose listeners must be
   * removed.
   */
  protected static class InnerUnbinder<T extends ChatFragment> implements Unbinder {
    private T target;

    View ibEmojionIconView;

    View btnSendView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is cleared after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mLvChat = null;
      target.mEditEmojicon = null;
      // Listeners are removed through the views saved during bind, before the matching target
      // fields are nulled.
      ibEmojionIconView.setOnClickListener(null);
      target.mIbEmojionIcon = null;
      btnSendView.setOnClickListener(null);
      target.mBtnSend = null;
      target.mLlInputlayout = null;
      target.mFlEmojicons = null;
    }
  }
}
