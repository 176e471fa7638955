/*
 * Shows a titled list of selectable items passed in through fragment arguments and, on save, hands
 * the items to the hosting activity. Callers build it with newInstance, which packs the title, the
 * item list and the single-select flag into the Bundle. onCreateView binds the views, then
 * onViewCreated reads the arguments and attaches a SelectorAdapter. Item taps change the items'
 * selected flags in place, so the list sent on save carries the current choices. The host activity
 * must implement OnSelectorsSaveListener, because the save handler casts it to that type.
 */
package com.torvivan.st.ui.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.torvivan.st.R;
import com.torvivan.st.base.common.fragment.BaseFragment;
import com.torvivan.st.ui.common.adapter.SelectorAdapter;
import com.torvivan.st.ui.common.adapter.SelectorItem;
import com.torvivan.st.widget.NoScrollListView;
import com.torvivan.st.widget.dialog.TorvivanToast;

import java.util.ArrayList;
import java.util.List;

public class SelectorFragment extends BaseFragment {

    private static final String IS_SINGLE_SELECT = "is single select";
    public static final String SELECTOR_TITLE = "selector title";
    public static final String SELECTOR_LIST = "selector list";
    @BindView(R.id.tv_what2choose)
    TextView mTvWhat2choose;
    @BindView(R.id.lv_selectors)
    NoScrollListView mLvSeletors;
    @BindView(R.id.btn_save_selector)
    Button mBtnSaveWorkDay;
    private SelectorAdapter mSelectorAdapter;
    /**
     * Read from the arguments in initListView; when true, selecting an item first clears every
     * other item.
     */
    private boolean mIsSingleSelect;


    /**
     * Toggles the tapped item, but never lets the last selected item be cleared. In single-select
     * mode selecting an item clears the others.
     */
    @OnItemClick(R.id.lv_selectors)
    void onItemClick(int position) {
        final SelectorItem item = mSelectorAdapter.getItem(position);
        if (item.isSelected()) {
            item.setSelected(false);
        } else {
            if (mIsSingleSelect) {
                for (SelectorItem selectorItem : mSelectorAdapter.getItems()) {
                    selectorItem.setSelected(false);
                }
            }
            item.setSelected(true);
        }

        // 如果全部没被选中
        boolean gone = true;
        // The scan stops at the first selected item it finds. Example: with two items and only the
        // first selected, tapping the first clears it, the scan finds nothing, and the branch
        // below restores it and shows a toast.
        for (SelectorItem selectorItem : mSelectorAdapter.getItems()) {
            if (selectorItem.isSelected()) {
                gone = false;
                break;
            }
        }
        if (gone) {
            TorvivanToast.showToast("工作日不能为空！");
            item.setSelected(true);
        } else {
            // The list is redrawn only for an accepted change; in the rejected case the flag is
            // already restored, so nothing visible changed.
            mSelectorAdapter.notifyDataSetChanged();
        }

    }

    @OnClick(R.id.btn_save_selector)
    void onSavedChoose() {
        // The adapter's own item objects are passed, so the listener sees the flags as taps left
        // them.
        List<SelectorItem> items = mSelectorAdapter.getData();
        ((OnSelectorsSaveListener) getActivity()).onSelectorsSaved(items);
    }

    /**
     * The list must be an ArrayList of Parcelable items to be stored in the Bundle; arguments are
     * kept when the platform re-creates the fragment.
     */
    public static SelectorFragment newInstance(String selectorTitle, ArrayList<SelectorItem> selectorItemArrayList, boolean isSingleSelect) {
        Bundle args = new Bundle();
        args.putString(SELECTOR_TITLE, selectorTitle);
        args.putParcelableArrayList(SELECTOR_LIST, selectorItemArrayList);
        args.putBoolean(IS_SINGLE_SELECT, isSingleSelect);
        SelectorFragment fragment = new SelectorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selector_common, container, false);
        // Binding here fills the view fields before onViewCreated writes to them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after binding because initListView sets text on the bound title and the
        // adapter on the bound list.
        initListView();
    }

    /**
     * 得到选择对象数据
     */
    private void initListView() {
        //1.得到选择器的名字
        String selectorName = getArguments().getString(SELECTOR_TITLE);
        //2.得到选择器项的列表
        List<SelectorItem> selectorItemArrayList = getArguments().getParcelableArrayList(SELECTOR_LIST);
        //3.是否单选（由调用者来决定）
        mIsSingleSelect = getArguments().getBoolean(IS_SINGLE_SELECT);
        mTvWhat2choose.setText(selectorName);
        // The adapter wraps the list read from the arguments, and taps and saves work on these
        // same objects.
        mSelectorAdapter = new SelectorAdapter(getActivity(), selectorItemArrayList);
        mLvSeletors.setAdapter(mSelectorAdapter);
    }
}
