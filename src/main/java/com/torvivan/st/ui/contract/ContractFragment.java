/*
 * Displays the current user's contacts in a list, with a letter side bar for jumping between
 * groups and a row that opens the group screen. On view creation it reads the logged-in user, sets
 * up the adapter and the side bar, then asks the presenter for contacts. The presenter later calls
 * showContacts, which rebuilds the letter-to-position map shared with the side bar listener and
 * hands the list to the adapter. setPresenter must have run before onViewCreated, since mPresenter
 * is used there without a check.
 */
package com.torvivan.st.ui.contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvivan.st.R;
import com.torvivan.st.api.login.jsonresult.UserLoginInfo;
import com.torvivan.st.base.common.fragment.BaseFragment;
import com.torvivan.st.data.entity.msg.FriendTable;
import com.torvivan.st.data.entity.msg.GroupInfo;
import com.torvivan.st.data.model.LoginInfoManager;
import com.torvivan.st.ui.group.GroupActivity;
import com.torvivan.st.utils.Preconditions;
import com.torvivan.st.widget.SideBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractFragment extends BaseFragment implements ContractContact.View {
    @BindView(R.id.lv_contract)
    ListView mLvContract;
    @BindView(R.id.sidebar)
    SideBar mSidebar;
    @BindView(R.id.tv_showchar)
    TextView mTvShowchar;
    @BindView(R.id.ll_click)
    LinearLayout mLlClick;
    private ContractContact.Presenter mPresenter;
    /**
     * Maps a first-character string to the position of the first row in its group; showContacts
     * writes it and the side bar listener reads it.
     */
    Map<String, Integer> sectionMap = new HashMap<String, Integer>();
    private ContractAdapter mAdapter;
    private UserLoginInfo.UserDataBean mLoginInfo;  //在created中初始化


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contract, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A logged-in user must be present here, because its id is what the contacts are loaded
        // for.
        mLoginInfo = LoginInfoManager.getsInstance().getCurrentLoginUser();
        mAdapter = new ContractAdapter(getContext());
        mLvContract.setAdapter(mAdapter);
        // The side bar shows the touched letter in this text view.
        mSidebar.setTextView(mTvShowchar);
        mSidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Letters with no group map to -1 and leave the list where it is. The side bar's
                // '#' is the group stored as '~', as in ContractAdapter.
                String key = "#".equals(s) ? "~" : s;
                Integer integer = sectionMap.get(key) == null ? -1 : sectionMap.get(key);
                if (integer != -1) {
                    mLvContract.setSelection(integer);
                }
            }
        });
        // The request is made only after the adapter exists, because the result comes back through
        // showContacts, which fills it.
        mPresenter.getContacts(mLoginInfo.id);
    }


    public static ContractFragment newInstance() {
        Bundle args = new Bundle();
        ContractFragment fragment = new ContractFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showGroup(List<GroupInfo> list) {

    }

    @Override
    public void showContacts(List<FriendTable> list) {
        String pinyin_old = "";
        // Records only the index where the first character changes. For "A","A","B" this gives A→0
        // and B→2. A later run of the same character would overwrite the earlier start. Groups of
        // an earlier list are dropped first.
        sectionMap.clear();
        for (int i = 0; i < list.size(); i++) {
            // Concatenating with "" turns a null first character into the key "null" instead of
            // throwing.
            String pinyin = "" + list.get(i).getFirstChar();
            if (!pinyin_old.equals(pinyin)) {
                sectionMap.put(pinyin, i);
                pinyin_old = pinyin;
            }
        }
        // The map is rebuilt before the adapter gets the new rows, so side bar jumps match the
        // list being shown.
        mAdapter.setData(list);
    }

    @Override
    public void setPresenter(ContractContact.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @OnClick(R.id.ll_click)
    public void onClick() {
        // Opens the group screen.
        startActivity(GroupActivity.getIntent(getContext()));
    }
}
