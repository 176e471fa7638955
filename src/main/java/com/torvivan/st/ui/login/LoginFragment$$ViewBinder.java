/*
 * Binds LoginFragment's two input fields, four clickable views, scroll view and account row from a
 * view source. Clicks on the login button, the clear icon, the forget-password text and the
 * history arrow are routed to their fragment methods. bind returns an unbinder that removes those
 * four click listeners and nulls every bound field, and it may be used only once.
 */
package com.torvivan.st.ui.login;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The username, password, scroll view and account row are bound as fields only, with no
    // listener.
    view = finder.findRequiredView(source, R.id.et_login_user_name, "field 'mEtLoginUserName'");
    target.mEtLoginUserName = finder.castView(view, R.id.et_login_user_name, "field 'mEtLoginUserName'");
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'mEtLoginPassword'");
    target.mEtLoginPassword = finder.castView(view, R.id.et_login_password, "field 'mEtLoginPassword'");
    // btn_login is cast to the fragment's field type, a TextView. It must be castable to that
    // type, or castView fails with the field name in its message.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onHandleLogin'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    // Each clickable view is also stored in the unbinder, so its listener can be removed after the
    // fragment's field is cleared.
    unbinder.btnLoginView = view;
    // Butter Knife's DebouncingOnClickListener drops a click that arrives while an earlier
    // debounced click is still being dispatched, so a fast double tap triggers one login.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onHandleLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_clear_account, "field 'mIvClearAccount' and method 'clearAccount'");
    target.mIvClearAccount = finder.castView(view, R.id.iv_clear_account, "field 'mIvClearAccount'");
    unbinder.ivClearAccountView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clearAccount();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'mTvForgetPassword' and method 'forgetPassword'");
    target.mTvForgetPassword = finder.castView(view, R.id.tv_forget_password, "field 'mTvForgetPassword'");
    unbinder.tvForgetPasswordView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.forgetPassword();
        }
      });
    // The scroll view has no handler; the fragment only reads the field.
    view = finder.findRequiredView(source, R.id.srv_login, "field 'mSrvLogin'");
    target.mSrvLogin = finder.castView(view, R.id.srv_login, "field 'mSrvLogin'");
    // The history arrow both rotates and toggles the history popup through loadMoreAccount.
    view = finder.findRequiredView(source, R.id.iv_load_history_account, "field 'mIvLoadHistoryAccount' and method 'loadMoreAccount'");
    target.mIvLoadHistoryAccount = finder.castView(view, R.id.iv_load_history_account, "field 'mIvLoadHistoryAccount'");
    unbinder.ivLoadHistoryAccountView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.loadMoreAccount();
        }
      });
    view = finder.findRequiredView(source, R.id.lly_account, "field 'mLlyAccount'");
    target.mLlyAccount = finder.castView(view, R.id.lly_account, "field 'mLlyAccount'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * The unbinder holds only the four views that received click listeners; the field-only bindings
   * need no extra reference.
   */
  protected static class InnerUnbinder<T extends LoginFragment> implements Unbinder {
    private T target;

    View btnLoginView;

    View ivClearAccountView;

    View tvForgetPasswordView;

    View ivLoadHistoryAccountView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws because target was set to null after the first unbind finished.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * For each clickable view, the listener is removed through the stored view, and the fragment
     * field is then set to null.
     */
    protected void unbind(T target) {
      target.mEtLoginUserName = null;
      target.mEtLoginPassword = null;
      btnLoginView.setOnClickListener(null);
      target.mBtnLogin = null;
      ivClearAccountView.setOnClickListener(null);
      target.mIvClearAccount = null;
      tvForgetPasswordView.setOnClickListener(null);
      target.mTvForgetPassword = null;
      target.mSrvLogin = null;
      ivLoadHistoryAccountView.setOnClickListener(null);
      target.mIvLoadHistoryAccount = null;
      target.mLlyAccount = null;
    }
  }
}
