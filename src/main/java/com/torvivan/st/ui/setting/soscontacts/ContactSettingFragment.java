/*
 * Lets the user list, add, edit and delete SOS contacts for the current login user. The fragment
 * is the presenter's View: it sends inserts, updates, deletes and list fetches to mPresenter and
 * redraws the list from the callbacks InsertSuccess, UpdateSuccess, DeleteSuccess and
 * setSearchSosPersonList. sosList mirrors the adapter's rows and is indexed by row position, while
 * isUpdate and updateId pick whether save inserts or updates. The options menu toggles the edit
 * form between Add and Cancel, and a byte-length input filter caps contact names.
 */
package com.torvivan.st.ui.setting.soscontacts;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvivan.st.R;
import com.torvivan.st.base.common.fragment.BaseFragment;
import com.torvivan.st.data.model.LoginInfoManager;
import com.torvivan.st.ui.setting.soscontacts.adapter.SosListAdapter;
import com.torvivan.st.ui.setting.soscontacts.adapter.SosSearchItem;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.utils.StringUtils;
import com.torvivan.st.widget.dialog.CommonAlertDialog;
import com.torvivan.st.widget.dialog.TorvivanToast;

import java.util.ArrayList;
import java.util.List;

/*
* sos联系人设置类
* */
public class ContactSettingFragment extends BaseFragment implements ContactSettionContact.View {

    @BindView(R.id.et_sos_contact_people)
    EditText mEtSosContactPeople;
    @BindView(R.id.et_sos_contact_phone)
    EditText mEtSosContactPhone;
    @BindView(R.id.btn_save_contact)
    Button mBtnSaveContact;
    @BindView(R.id.lv_sos_contact)
    ListView mLvSosContact;
    @BindView(R.id.tv_contact_people)
    TextView mTvContactPeople;
    @BindView(R.id.tv_contact_phone)
    TextView mTvContactPhone;
    @BindView(R.id.lly_edit_contact)
    LinearLayout mLlyEditContact;
    @BindView(R.id.lly_contact_setting)
    LinearLayout mLlyContactSetting;

    private SosListAdapter sosAdapter;
    private ContactSettionContact.Presenter mPresenter;
    /**
     * false means save inserts a new contact; true means save updates the contact in updateId.
     */
    private boolean isUpdate = false;// 判断更新 插入
    /**
     * Row positions from the adapter index into this list, so it must stay in the same order as
     * the adapter's data.
     */
    private List<SosSearchItem> sosList;
    MenuItem mItemAdd;
    MenuItem mItemCancel;
    /**
     * Id of the contact being edited; only read when isUpdate is true.
     */
    private int updateId;
    /**
     * Row to remove in DeleteSuccess, recorded when the user confirms a deletion.
     */
    private int deletePosition;

    @OnClick(R.id.btn_save_contact)
    void onSaveSetting() {

        // TextUtils.isEmpty covers both null and zero-length text, so an untouched box gets a
        // toast and nothing is sent.
        if (TextUtils.isEmpty(mEtSosContactPeople.getText())) {
            TorvivanToast.showToast("联系人名字不能为空");
            return;
        }
        if (TextUtils.isEmpty(mEtSosContactPhone.getText())) {
            TorvivanToast.showToast("联系人电话不能为空");
            return;
        }

        // The plain strings are checked once more with StringUtils; if it reports them empty the
        // save stops without any message.
        if (StringUtils.isEmpty(mEtSosContactPeople.getText().toString()) || StringUtils.isEmpty(mEtSosContactPhone.getText().toString())) {
            return;
        }

        String phone = mEtSosContactPhone.getText().toString();
        // isUpdate was set by a row's edit icon; the add menu item and cancel clear it, so save
        // then inserts.
        if (isUpdate) {//修改
            mPresenter.updateSosLinkMan(updateId, phone, mEtSosContactPeople.getText().toString());
        } else {
            // The new contact is filed under the current login user's id, so a user must be logged
            // in.
            mPresenter.insertSos(LoginInfoManager.getsInstance().getCurrentLoginUser().id,
                    phone, mEtSosContactPeople.getText().toString());
        }

    }

    public static ContactSettingFragment newInstance() {

        Bundle args = new Bundle();

        ContactSettingFragment fragment = new ContactSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void init(View view) {

        // Contact names are limited to 12 GB18030 bytes by the filter built in setInputFileter.
        mEtSosContactPeople.setFilters(new InputFilter[]{setInputFileter()});

        // The adapter hands each row's delete and edit icons to these callbacks together with the
        // row position, and each callback installs a click listener that captures that position.
        sosAdapter = new SosListAdapter(getActivity(), new SosListAdapter.ConvertView() {
            @Override
            public void DeleteClick(ImageView ivDelete, final int position) {
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setDeleteDialog(position);
                    }
                });
            }

            @Override
            public void UpdateClick(ImageView ivUpdate, final int position) {
                ivUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the form and fills it from sosList at this position, switching
                        // save to update mode for that contact's id; the menu items exist only
                        // after onCreateOptionsMenu has run.
                        showEditErea(true);
                        mItemAdd.setVisible(false);
                        mItemCancel.setVisible(true);
                        mEtSosContactPeople.setText(sosList.get(position).name);
                        mEtSosContactPhone.setText(sosList.get(position).mobile);
                        updateId = sosList.get(position).id;
                        isUpdate = true;
                    }
                });

            }
        });
        mLvSosContact.setAdapter(sosAdapter);

        // The form starts hidden until the add menu item or a row's edit icon opens it.
        mLlyEditContact.setVisibility(View.GONE);

        //动态添加的编辑框添加动画

        LayoutTransition transition = new LayoutTransition();
        // Shown views fade from 0.8 to full alpha and hidden views from full to 0.8, so opening
        // and closing the form is softened rather than abrupt.
        ObjectAnimator animIn = ObjectAnimator.ofFloat(null, "alpha", 0.8f, 1f);
        transition.setAnimator(LayoutTransition.APPEARING, animIn);
        ObjectAnimator animOut = ObjectAnimator.ofFloat(null, "alpha", 1.0f, 0.8f);
        transition.setAnimator(LayoutTransition.DISAPPEARING, animOut);
        ((LinearLayout) view).setLayoutTransition(transition);


        new EditText(getActivity());

    }

    private void setDeleteDialog(final int position) {
        // The item is captured now, so the confirm button deletes the contact named in the
        // message.
        final SosSearchItem item = sosList.get(position);
        new CommonAlertDialog.Builder(getActivity()).setTitle("删除提示")
                .setMessage("是否删除联系人：" + item.name)
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.deleteSosLinkMan(item.id);
                        // Remembered so that DeleteSuccess knows which row to drop from the local
                        // list.
                        deletePosition = position;

                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    public void setPresenter(ContactSettionContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setSearchSosPersonList(List<SosSearchItem> list) {
        // Keeps its own copy for later edits; inserts and deletes then hand sosList to the
        // adapter.
        sosList = new ArrayList<>(list);
        sosAdapter.setData(list);
    }

    @Override
    public void InsertSuccess(SosSearchItem sosItem) {
        // The new contact is appended locally, with no refetch; the form is emptied but stays
        // open.
        sosList.add(sosItem);
        sosAdapter.setData(sosList);
        mEtSosContactPeople.setText("");
        mEtSosContactPhone.setText("");
    }

    @Override
    public void DeleteSuccess() {
        // Removes by index; for example, confirming on row 2 of 4 leaves the rows that were at 0,
        // 1 and 3.
        sosList.remove(deletePosition);
        sosAdapter.setData(sosList);
    }

    @Override
    public void UpdateSuccess(boolean flag) {
        // Save returns to insert mode whether the update worked or not.
        isUpdate = false;

        // On success the whole list is fetched again instead of patching the edited row; on
        // failure the fields are cleared with no message.
        if (flag){
            TorvivanToast.showToast("修改成功");
            mPresenter.getSearchSosLinkMan(LoginInfoManager.getsInstance().getCurrentLoginUser().id);
        }

        mEtSosContactPeople.setText("");
        mEtSosContactPhone.setText("");
    }

    /**
     * 限制字符长度
     */
    public InputFilter setInputFileter() {

        // Counts bytes in GB18030, where an ASCII character takes 1 byte and a common Chinese
        // character 2, so a name holds up to 12 letters or 6 such characters.
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                try {

                    String format = "GB18030";

                    // The whole current text is measured, not only the part outside the replaced
                    // range dstart to dend.
                    int destLenght = dest.toString().getBytes(format).length;

                    int sourceLenght = source.toString().getBytes(format).length;

                    Logger.e("getlenght",String.valueOf(destLenght+sourceLenght));

                    // Returning an empty string drops the typed text. For example, with 张三李四
                    // already present (8 bytes), typing 王五 (4 bytes) totals 12 and is kept, but
                    // one more Chinese character would make 14 and be refused.
                    if (destLenght + sourceLenght > 12) {
                        TorvivanToast.showToast("联系人名字过长！");
                        return "";
                    } else if (source.length() < 1 && (dend - dstart >= 1)) {
                        return "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
                return source;
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_add_or_cancel, menu);
        // These two items are kept so the edit icon and the menu handlers can swap which one is
        // visible.
        mItemAdd = menu.findItem(R.id.action_add_str);
        mItemCancel = menu.findItem(R.id.action_cancel_str);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_add_str:
                showEditErea(true);
                mItemAdd.setVisible(false);
                mItemCancel.setVisible(true);
                // Add always starts a fresh insert, clearing any edit that was in progress.
                isUpdate = false;
                mEtSosContactPeople.setText("");
                mEtSosContactPhone.setText("");
                break;
            // Cancel hides the form, restores the add item and drops insert or update state with
            // the typed text.
            case R.id.action_cancel_str:
                showEditErea(false);
                mItemAdd.setVisible(true);

                mItemCancel.setVisible(false);

                isUpdate = false;

                mEtSosContactPeople.setText("");
                mEtSosContactPhone.setText("");

                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sos_contact_setting,
                container, false);
        // The list is created before binding and init, so InsertSuccess can append even before the
        // first fetch has returned.
        sosList =new ArrayList<>();
        ButterKnife.bind(this, view);

        // init needs the bound fields, so it has to run after ButterKnife.bind.
        init(view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first list fetch runs here, after init has set the adapter that
        // setSearchSosPersonList fills; mPresenter must already be set.
        mPresenter.getSearchSosLinkMan(LoginInfoManager.getsInstance().getCurrentLoginUser().id);
    }

    /*
    * 显示编辑框
    * */
    private void showEditErea(boolean flag) {
        // GONE removes the form from layout, which triggers the fade set on the root's
        // LayoutTransition.
        mLlyEditContact.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
