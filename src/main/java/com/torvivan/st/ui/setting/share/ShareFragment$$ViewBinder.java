/*
 * Connects ShareFragment's layout to its fields: bind looks up the message row, the share row and
 * the QR image by id, stores them in the fragment, and routes clicks on both rows to the
 * fragment's single onClick through debouncing listeners. The returned unbinder keeps the two
 * clickable views so unbind can detach their listeners and null every bound field. Unbinding works
 * once, because the first call clears its target and a second call throws.
 */
package com.torvivan.st.ui.setting.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;

public class ShareFragment$$ViewBinder<T extends ShareFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent, so the layout must contain all three ids for
    // binding to succeed.
    view = finder.findRequiredView(source, R.id.ln_message, "field 'mLnMessage' and method 'onClick'");
    target.mLnMessage = finder.castView(view, R.id.ln_message, "field 'mLnMessage'");
    // The view is kept in the unbinder because the fragment field is cleared later, yet the
    // listener still has to be removed from this exact view.
    unbinder.lnMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ln_share_sdk, "field 'mLnShareSdk' and method 'onClick'");
    target.mLnShareSdk = finder.castView(view, R.id.ln_share_sdk, "field 'mLnShareSdk'");
    unbinder.lnShareSdkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_2d_code, "field 'mIv2dCode'");
    target.mIv2dCode = finder.castView(view, R.id.iv_2d_code, "field 'mIv2dCode'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ShareFragment> implements Unbinder {
    private T target;

    View lnMessageView;

    View lnShareSdkView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling target both releases the fragment and makes any later unbind call hit the
      // exception above.
      target = null;
    }

    protected void unbind(T target) {
      lnMessageView.setOnClickListener(null);
      target.mLnMessage = null;
      lnShareSdkView.setOnClickListener(null);
      target.mLnShareSdk = null;
      target.mIv2dCode = null;
    }
  }
}
