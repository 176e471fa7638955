/*
 * Connects ContactSettingFragment's layout to its fields: bind finds the two input boxes, the save
 * button, the contact list, the two header text views and the two container layouts by id, stores
 * each in the fragment, and sends save-button clicks to onSaveSetting through a debouncing
 * listener. The returned unbinder keeps only the save button view, since that is the one view with
 * a listener to detach. unbind then nulls all eight fields, and works once: a second call throws
 * because the target has already been cleared.
 */
package com.torvivan.st.ui.setting.soscontacts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;

public class ContactSettingFragment$$ViewBinder<T extends ContactSettingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when an id is missing, so all eight ids must be in the inflated
    // layout or binding stops here.
    view = finder.findRequiredView(source, R.id.et_sos_contact_people, "field 'mEtSosContactPeople'");
    target.mEtSosContactPeople = finder.castView(view, R.id.et_sos_contact_people, "field 'mEtSosContactPeople'");
    view = finder.findRequiredView(source, R.id.et_sos_contact_phone, "field 'mEtSosContactPhone'");
    target.mEtSosContactPhone = finder.castView(view, R.id.et_sos_contact_phone, "field 'mEtSosContactPhone'");
    // The debouncing listener drops rapid repeat taps, which keeps one tap from sending the same
    // insert or update twice.
    view = finder.findRequiredView(source, R.id.btn_save_contact, "field 'mBtnSaveContact' and method 'onSaveSetting'");
    target.mBtnSaveContact = finder.castView(view, R.id.btn_save_contact, "field 'mBtnSaveContact'");
    // Saved because unbind clears the fragment's button field but must still remove the listener
    // from this view.
    unbinder.btnSaveContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_sos_contact, "field 'mLvSosContact'");
    target.mLvSosContact = finder.castView(view, R.id.lv_sos_contact, "field 'mLvSosContact'");
    view = finder.findRequiredView(source, R.id.tv_contact_people, "field 'mTvContactPeople'");
    target.mTvContactPeople = finder.castView(view, R.id.tv_contact_people, "field 'mTvContactPeople'");
    view = finder.findRequiredView(source, R.id.tv_contact_phone, "field 'mTvContactPhone'");
    target.mTvContactPhone = finder.castView(view, R.id.tv_contact_phone, "field 'mTvContactPhone'");
    view = finder.findRequiredView(source, R.id.lly_edit_contact, "field 'mLlyEditContact'");
    target.mLlyEditContact = finder.castView(view, R.id.lly_edit_contact, "field 'mLlyEditContact'");
    view = finder.findRequiredView(source, R.id.lly_contact_setting, "field 'mLlyContactSetting'");
    target.mLlyContactSetting = finder.castView(view, R.id.lly_contact_setting, "field 'mLlyContactSetting'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ContactSettingFragment> implements Unbinder {
    private T target;

    View btnSaveContactView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target makes a repeated unbind throw instead of touching fields again.
      target = null;
    }

    /**
     * The listener is detached before the field is nulled, so the button no longer calls into the
     * fragment after its views are released.
     */
    protected void unbind(T target) {
      target.mEtSosContactPeople = null;
      target.mEtSosContactPhone = null;
      btnSaveContactView.setOnClickListener(null);
      target.mBtnSaveContact = null;
      target.mLvSosContact = null;
      target.mTvContactPeople = null;
      target.mTvContactPhone = null;
      target.mLlyEditContact = null;
      target.mLlyContactSetting = null;
    }
  }
}
