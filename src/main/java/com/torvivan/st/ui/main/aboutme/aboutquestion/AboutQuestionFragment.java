/*
 * Shows the feedback form, fills it in from the logged-in user, checks it, and submits it together
 * with the ids of the uploaded pictures. onCreateView binds the views, gives the upload base class
 * the picture-count label, and calls init to set input types, length limits and the live character
 * counter. It then attaches the base class's adapter to the picture grid. On submit, the form must
 * pass isSubmitNull and every picture upload must be complete before the presenter is called. The
 * presenter answers through isSuccess, and a true result opens the success screen and closes this
 * one.
 */
package com.torvivan.st.ui.main.aboutme.aboutquestion;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvivan.st.R;
import com.torvivan.st.api.login.jsonresult.UserLoginInfo;
import com.torvivan.st.base.common.BaseWithUploadFragment;
import com.torvivan.st.data.model.LoginInfoManager;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.utils.Preconditions;
import com.torvivan.st.utils.StringUtils;
import com.torvivan.st.widget.NoScrollGridView;
import com.torvivan.st.widget.dialog.TorvivanToast;
import com.torvivan.st.widget.input.InputItem;

/**
 * Function：问题反馈页面
 */

public class AboutQuestionFragment extends BaseWithUploadFragment implements AboutQuestionContract.View {
    @BindView(R.id.item_question_name)
    InputItem mItemQuestionName;
    @BindView(R.id.item_question_phone)
    InputItem mItemQuestionPhone;
    @BindView(R.id.item_question_address)
    InputItem mItemQuestionAddress;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;
    @BindView(R.id.btn_sumbit)
    Button mBtnSubmit;
    @BindView(R.id.edit_question)
    EditText mEditQuetion;
    @BindView(R.id.gv_question_pic)
    NoScrollGridView mGridView;
    @BindView(R.id.tv_pic_num)
    TextView mTvPicNum;
    @BindView(R.id.tv_text_num)
    TextView mTextNum;

    private static final String TAG = AboutQuestionFragment.class.getSimpleName();
    private AboutQuestionContract.Presenter mPresenter;


    public static AboutQuestionFragment newInstance() {
        return new AboutQuestionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Type 4 is handed to the upload base class before its onCreate runs; the picture limit of
        // 4 is set after it.
        setType(4);
        super.onCreate(savedInstanceState);
        setMaxNum(4);
    }

    private void init() {
        // Requires a logged-in user, because the field prefill below dereferences it.
        UserLoginInfo.UserDataBean user = LoginInfoManager.getsInstance().getCurrentLoginUser();
        mItemQuestionAddress.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mItemQuestionPhone.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        // setMaxEms limits the field's width, not how many characters it accepts; input caps come
        // from the setMaxInputLength calls.
        mItemQuestionName.getEditText().setMaxEms(10);
        mItemQuestionAddress.getEditText().setText(user.email);
        mItemQuestionPhone.getEditText().setText(user.mobile);
        mItemQuestionName.getEditText().setText(user.name);
        Logger.e(TAG,"text:"+mItemQuestionAddress.getEditText().getHint());
        mItemQuestionName.setMaxInputLength(16);
        mItemQuestionPhone.setMaxInputLength(16);
        mItemQuestionAddress.setMaxInputLength(32);
        // Refreshes the counter on every edit. With 37 characters typed, the label reads 37/200.
        // Here 200 is only display text, because this listener enforces no limit.
        setEditContentListener(mEditQuetion, new OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTextNum.setText(s.length() + "/200");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_question, container, false);
        ButterKnife.bind(this, view);
        setTextView(mTvPicNum);
        init();
        // mAdapter belongs to the upload base class and supplies the picture grid's items.
        mGridView.setAdapter(mAdapter);
        return view;
    }

    /**
     * Returns true when a check fails, after focusing the failing field and showing a toast.
     * Checks run in the order name, phone, email, problem text, so only the first failure is
     * reported. An empty phone or email fails before isPhone or isEmail is called.
     */
    private boolean isSubmitNull() {
        if (TextUtils.isEmpty(mItemQuestionName.getEditText().getText())) {
            mItemQuestionName.getEditText().requestFocus();
            showToast("请填写您的姓名");
            return true;
        } else if (TextUtils.isEmpty(mItemQuestionPhone.getEditText().getText()) || !StringUtils.isPhone(mItemQuestionPhone.getEditText().getText().toString())) {
            mItemQuestionPhone.getEditText().requestFocus();
            showToast("联系方式格式不正确");
            return true;
        } else if (TextUtils.isEmpty(mItemQuestionAddress.getEditText().getText()) || !StringUtils.isEmail(mItemQuestionAddress.getEditText().getText().toString())) {
            showToast("邮箱地址格式错误");
            mItemQuestionAddress.getEditText().requestFocus();
            return true;
        } else if (TextUtils.isEmpty(mEditQuetion.getText())) {
            mEditQuetion.requestFocus();
            showToast("请填写您所发现的问题");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Cancel only finishes the host activity. Submit first validates the form. If every picture
     * upload has completed, it passes email, phone, name, the ids from getUploadIds and the
     * problem text to the presenter, in the contract's argument order. Otherwise it shows a toast
     * that the pictures are still uploading.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_sumbit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                getActivity().finish();
                break;
            case R.id.btn_sumbit:
                if (!isSubmitNull()) {
                    if (isAllSuccess()) {
                        mPresenter.submitQuestion(mItemQuestionAddress.getEditText().getText().toString(),
                                mItemQuestionPhone.getEditText().getText().toString(),
                                mItemQuestionName.getEditText().getText().toString(),
                                getUploadIds(mImageList),
                                mEditQuetion.getText().toString());
                    } else {
                        TorvivanToast.showToast("图片未上传完成！");
                    }
                }
                break;
        }
    }



    /**
     * Only a true result triggers anything: the success screen starts and this activity finishes,
     * so Back does not return to the filled form. A false result does nothing here.
     */
    @Override
    public void isSuccess(boolean isSuccess) {
        if (isSuccess) {
            startActivity(SubmitSuccessActivity.getIntent(getActivity()));
            getActivity().finish();
        }
    }

    @Override
    public void setPresenter(AboutQuestionContract.Presenter presenter) {
        // Called from the presenter's constructor; a submit click before this would find
        // mPresenter unset.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Narrows TextWatcher to the single callback this screen uses.
     */
    private interface OnTextChangeListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    /**
     * Wraps the listener in a TextWatcher whose before and after callbacks do nothing.
     */
    private void setEditContentListener(EditText et, final OnTextChangeListener listener) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listener.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}
