/*
 * Runs the login form. It binds the views, builds two rotation animators and a popup list of past
 * accounts, and registers a layout listener that saves the keyboard height. Once the view exists
 * it asks the presenter for the last login info. The login button checks that both fields are
 * filled before calling handleLogin. The arrow toggles the history popup, which the presenter
 * fills through showHistoryUsers. setPresenter must run before onViewCreated, and onDestroy
 * removes the layout listener and destroys the presenter.
 */
package com.torvivan.st.ui.login;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvivan.st.R;
import com.torvivan.st.base.common.fragment.BaseFragment;
import com.torvivan.st.data.tb.HistoryLoginUser;
import com.torvivan.st.ui.main.MainActivity;
import com.torvivan.st.utils.DensityUtils;
import com.torvivan.st.utils.ListUtils;
import com.torvivan.st.utils.Preconditions;
import com.torvivan.st.utils.ScreenUtils;
import com.torvivan.st.widget.dialog.CommonAlertDialog;

import java.util.List;

/**
 * desc:登录fragment
 */

public class LoginFragment extends BaseFragment implements LoginContact.View {

    @BindView(R.id.et_login_user_name)
    AppCompatEditText mEtLoginUserName;
    @BindView(R.id.et_login_password)
    AppCompatEditText mEtLoginPassword;
    @BindView(R.id.btn_login)
    TextView mBtnLogin;
    @BindView(R.id.iv_clear_account)
    ImageView mIvClearAccount;
    @BindView(R.id.tv_forget_password)
    TextView mTvForgetPassword;
    @BindView(R.id.srv_login)
    ScrollView mSrvLogin;
    @BindView(R.id.iv_load_history_account)
    ImageView mIvLoadHistoryAccount;
    @BindView(R.id.lly_account)
    LinearLayout mLlyAccount;


    /**
     * 清空当前的账号
     */
    @OnClick(R.id.iv_clear_account)
    void clearAccount() {
        // Clearing the account also clears the password field.
        mEtLoginUserName.setText("");
        mEtLoginPassword.setText("");
    }


    /**
     * 加载账号历史信息
     */
    @OnClick(R.id.iv_load_history_account)
    void loadMoreAccount() {
        // The opening rotation starts on every tap. If the popup is open, the dismiss below runs
        // onDismiss while mRotateAnima1 is still running, so that animation is cancelled and
        // mRotateAnima2 is not started.
        mRotateAnima1.start();
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            // The list comes back through showHistoryUsers, which either opens the popup or turns
            // the arrow back.
            mPresenter.loadHistoryUsers();
        }
    }

    /**
     * 登录事件，然后处理请求
     */
    @OnClick(R.id.btn_login)
    void onHandleLogin() {
        // TextUtils.isEmpty counts only null or zero-length text as empty, so a whitespace-only
        // name passes. The name is checked first, so with both fields empty only the username
        // toast appears.
        Editable userName = mEtLoginUserName.getText();
        Editable password = mEtLoginPassword.getText();
        if (TextUtils.isEmpty(userName)) {
            showToast("请输入用户名");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else {
            mPresenter.handleLogin(userName.toString(), password.toString());
        }
    }

    /**
     * 忘记密码
     */
    @OnClick(R.id.tv_forget_password)
    void forgetPassword() {
        // The dialog only shows a message; its single button just dismisses it.
        CommonAlertDialog commonAlertDialog = new CommonAlertDialog.Builder(getActivity())
                .setMessage("若忘记密码,请联系你的班主任重置密码")
                .setCancelable(true)
                .setNoTitle(true)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        commonAlertDialog.show();
    }

    private LoginContact.Presenter mPresenter;
    private HistoryAdapter mHistoryAdapter;
    private PopupWindow mPopupWindow;

    /**
     * mRotateAnima1 turns the arrow from 0 to 180 degrees when the list opens; mRotateAnima2 turns
     * it from 180 to 360, which looks the same as the starting position.
     */
    private ObjectAnimator mRotateAnima1;
    private ObjectAnimator mRotateAnima2;
    /**
     * Held in a field so onDestroy can remove the same listener instance that was registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;


    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);
        // The animators are created after ButterKnife.bind because they animate the bound history
        // arrow; each runs for 300 ms.
        mRotateAnima1 = ObjectAnimator.ofFloat(mIvLoadHistoryAccount, "rotation", 0f, 180f);
        mRotateAnima1.setDuration(300);
        mRotateAnima2 = ObjectAnimator.ofFloat(mIvLoadHistoryAccount, "rotation", 180f, 360f);
        mRotateAnima2.setDuration(300);
        // The popup and its adapter are built here, so they exist before the presenter can call
        // showHistoryUsers.
        initHistoryUsersWindow();

        getKeyBoardHeight();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mPresenter must already have been set through setPresenter by this point, or this call
        // fails.
        mPresenter.getLastLoginInfo();
    }


    @Override
    public void setPresenter(LoginContact.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onLoginSuccess() {
        startActivity(MainActivity.getIntent(getActivity()));
        // The login activity is finished after MainActivity starts, so it does not stay beneath
        // it.
        getActivity().finish();
    }

    @Override
    public void setLastLoginInfo(String account, String password) {
        mEtLoginUserName.setText(account);
        mEtLoginPassword.setText(password);
    }

    @Override
    public void showHistoryUsers(List<HistoryLoginUser> historyLoginUserList) {
        // With no past users no popup opens, and there is no dismiss to turn the arrow back, so
        // mRotateAnima2 is started here instead.
        if (ListUtils.isEmpty(historyLoginUserList)) {
            showToast("没有历史登陆用户");
            mRotateAnima2.start();
        } else {
            mHistoryAdapter.setData(historyLoginUserList);
            // The popup drops below the account row, offset 1 px right and 2 px down.
            mPopupWindow.showAsDropDown(mLlyAccount, 1, 2);
        }
    }


    /**
     * 初始化显示历史用户信息的pop
     */
    private void initHistoryUsersWindow() {
        ListView lv = new ListView(getActivity());
        mHistoryAdapter = new HistoryAdapter(getActivity());
        lv.setAdapter(mHistoryAdapter);
        lv.setDivider(getResources().getDrawable(R.color.light_gray2));
        lv.setDividerHeight(1);
        // The popup width is the screen width minus DensityUtils.dip2px of 41; its height wraps
        // the list.
        int width = ScreenUtils.getScreenWidth(getActivity()) -
                DensityUtils.dip2px(getActivity(), 41);
        // The popup is focusable, so it takes key events such as back while shown.
        mPopupWindow = new PopupWindow(lv, width,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.half_transparent));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a row fills both fields from that user and clears their focus.
                // Dismissing the popup then triggers onDismiss, which turns the arrow back.
                mEtLoginUserName.setText(mHistoryAdapter.getItem(position).getAccount());
                mEtLoginPassword.setText(mHistoryAdapter.getItem(position).getPassword());
                mEtLoginUserName.clearFocus();
                mEtLoginPassword.clearFocus();
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // If the popup closes while the opening rotation is still running, that rotation
                // is only cancelled and the arrow stops where it is; otherwise the arrow animates
                // from 180 to 360.
                if (mRotateAnima1.isRunning()) {
                    mRotateAnima1.cancel();
                } else {
                    mRotateAnima2.start();
                }
            }
        });
    }

    private void getKeyBoardHeight() {
        // 屏幕高度
        final int screenHeight = ScreenUtils.getScreenHeight(getActivity());
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // 屏幕高度减去显示出来的高度为键盘高度
                int heightDifference = screenHeight - r.bottom;
                // 判断高度之差heightDifference大于屏幕的三分之一说明键盘弹出了
                boolean flag = heightDifference > screenHeight / 3;
                if (flag) {// 将实际键盘高度保存到SharedPreferences中
                    // The value goes to the "KeyBoardHeight" preferences under "height", and each
                    // later qualifying layout overwrites it. apply writes it asynchronously.
                    SharedPreferences sp = getActivity().getSharedPreferences("KeyBoardHeight", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt("height", heightDifference);
                    editor.apply();
                }
            }
        };
        // The listener is attached to the activity's decor view, not the fragment's own view, so
        // it keeps firing until onDestroy removes it.
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (onGlobalLayoutListener != null) {
            // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN); older releases only
            // have removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getActivity().getWindow().getDecorView().getViewTreeObserver()
                        .removeOnGlobalLayoutListener(onGlobalLayoutListener);
            } else {
                getActivity().getWindow().getDecorView().getViewTreeObserver()
                        .removeGlobalOnLayoutListener(onGlobalLayoutListener);
            }
        }

        // The presenter is destroyed last, after the layout listener has been removed.
        mPresenter.onDestroy();
    }
}
