/*
 * Binds the views of a ChoosePicFragment layout to that fragment's fields and wires its clicks.
 * bind looks up each required view in source and casts it into the matching field. For okButton
 * and mBtType it also installs a debouncing listener that forwards to target.onClick. The returned
 * InnerUnbinder keeps those two clickable views so that unbind can detach their listeners and null
 * every bound field, and it can be used only once.
 */
package com.torvivan.st.ui.report.add.choosepic;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;

public class ChoosePicFragment$$ViewBinder<T extends ChoosePicFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ok_button, "field 'okButton' and method 'onClick'");
    target.okButton = finder.castView(view, R.id.ok_button, "field 'okButton'");
    // Held by the unbinder so that unbind can remove this view's listener through its own
    // reference, not through the target field.
    unbinder.view2131558577 = view;
    // Both buttons share target.onClick, which tells them apart by view id; the debouncing wrapper
    // calls it through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.pic_Grid, "field 'picGrid'");
    target.picGrid = finder.castView(view, R.id.pic_Grid, "field 'picGrid'");
    view = finder.findRequiredView(source, R.id.myText, "field 'myText'");
    target.myText = finder.castView(view, R.id.myText, "field 'myText'");
    view = finder.findRequiredView(source, R.id.bt_type, "field 'mBtType' and method 'onClick'");
    target.mBtType = finder.castView(view, R.id.bt_type, "field 'mBtType'");
    unbinder.view2131558576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChoosePicFragment> implements Unbinder {
    private T target;

    View view2131558577;

    View view2131558576;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails here, because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views, not the target fields, so their order
     * against the nulling lines does not matter.
     */
    protected void unbind(T target) {
      view2131558577.setOnClickListener(null);
      target.okButton = null;
      target.bottomLayout = null;
      target.picGrid = null;
      target.myText = null;
      view2131558576.setOnClickListener(null);
      target.mBtType = null;
    }
  }
}
