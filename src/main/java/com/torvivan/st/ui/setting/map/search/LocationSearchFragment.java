/*
 * Lets the user find a place in a city by typing. Each text change asks the map SDK's suggestion
 * search for matches in mCity. The listener turns the returned suggestions into LocationInfo rows
 * for the adapter. Tapping a row or the search button picks the result, which goes back to the
 * hosting activity as the LOCATION_RESULT extra with RESULT_OK before the activity finishes. The
 * search object is created in onCreate, before the views exist, and released in onDestroy.
 */
package com.torvivan.st.ui.setting.map.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.torvivan.st.R;
import com.torvivan.st.base.common.fragment.BaseFragment;
import com.torvivan.st.data.entity.LocationInfo;
import com.torvivan.st.ui.setting.map.MapLocationAdapter;
import com.torvivan.st.utils.ListUtils;
import com.torvivan.st.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class LocationSearchFragment extends BaseFragment {

    /**
     * Arguments key for the city; newInstance stores the value under it and onCreate reads it
     * back.
     */
    public static final String CURRENT_CITY = "current_city";
    /**
     * Extra key under which the chosen LocationInfo is returned to the caller.
     */
    public static final String LOCATION_RESULT = "location_result";

    @BindView(R.id.et_toolbar_search)
    EditText mEtToolbarSearch;
    @BindView(R.id.tv_toolbar_search)
    TextView mTvToolbarSearch;
    @BindView(R.id.lv_search_result)
    ListView mLvSearchResult;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Limits suggestions to this city; it is null when the activity was started without a city.
     */
    private String mCity;
    private SuggestionSearch mSuggestionSearch = null;//搜索对象
    private OnGetSuggestionResult mSugguestListener;//联想搜索监听器
    private MapLocationAdapter mLocationAdapter;   //适配器
    /**
     * Set by tapping a row and cleared by onSearchTextChange once the text no longer matches the
     * row's name; null means the first suggestion is used.
     */
    private LocationInfo mSelectedLocation;        // 选中结果
    private LoadingDialog mLoadingDialog;

    @OnItemClick(R.id.lv_search_result)
    void onSearchItemClick(int position) {
        // Setting the box text below fires onSearchTextChange with the same name, so the selection
        // is kept and a fresh suggestion request is sent for that name.
        mSelectedLocation = mLocationAdapter.getItem(position);
        //输入框选中情况设为地址名
        mEtToolbarSearch.setText(mSelectedLocation.addrName);
    }

    /**
     * Returns a result only when the box has text and the list holds at least one entry; if
     * nothing was tapped, or the text was changed since, the first suggestion is used.
     */
    @OnClick(R.id.tv_toolbar_search)
    void onSearchEvent() {
        // The checks run in this order, so an empty box reports missing input even while old
        // suggestions are still listed.
        if (TextUtils.isEmpty(mEtToolbarSearch.getText())) {
            showToast("请输入地址");
        } else if (mLocationAdapter.getCount() == 0) {
            showToast("请输入更详细的地址");
        } else {
            // Example: the user types a word, the list shows three rows, no row is tapped and
            // search is pressed; row 0 is returned.
            if (mSelectedLocation == null)
                //没选中，就设首个结果为选中项
                mSelectedLocation = mLocationAdapter.getItem(0);
            Intent intent = new Intent();
            // putExtra accepts the LocationInfo only because it is Parcelable or Serializable, and
            // the caller reads it back under LOCATION_RESULT.
            intent.putExtra(LOCATION_RESULT,mSelectedLocation);
            getActivity().setResult(Activity.RESULT_OK,intent);
            getActivity().finish();
        }
    }

    //当搜索框内容改变的时候，进行匹配搜索
    @OnTextChanged(R.id.et_toolbar_search)
    void onSearchTextChange(CharSequence searchText) {
        // A tapped item no longer counts once the text differs from its name.
        if (mSelectedLocation != null && !mSelectedLocation.addrName.contentEquals(searchText)) {
            mSelectedLocation = null;
        }
        // Clearing the box sends no request, so the list keeps the last suggestions until new text
        // arrives.
        if (!TextUtils.isEmpty(searchText)) {
            // The call returns before results exist; they arrive through the listener registered
            // in onCreate.
            mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                    .keyword(searchText.toString()).city(mCity));
        }
    }

    //联想搜索监听对象
    private class OnGetSuggestionResult implements OnGetSuggestionResultListener {
        @Override
        public void onGetSuggestionResult(SuggestionResult suggestionResult) {
            //获取完成时
            if (suggestionResult != null) {
                List<SuggestionResult.SuggestionInfo> infoList = suggestionResult.getAllSuggestions();
                // Entries without a key are dropped, so the list may be shorter than the SDK's. A
                // null or empty suggestion list still replaces the adapter data with an empty
                // list, and onSearchEvent then asks for a more detailed address.
                List<LocationInfo> lolist = new ArrayList<>();
                if (!ListUtils.isEmpty(infoList)) {
                    for (int i = 0; i < infoList.size(); i++) {
                        SuggestionResult.SuggestionInfo info = infoList.get(i);
                        if (info.key != null) {
                            LocationInfo lo = new LocationInfo();
                            lo.addrName = info.key;
                            lo.addrDetail = info.district;
                            lo.latLng =  info.pt;
                            lolist.add(lo);
                        }
                    }
                }
                // Replacing the rows leaves mSelectedLocation untouched, so a tapped place stays
                // selected while its name is in the box.
                mLocationAdapter.setData(lolist);
            }
        }
    }

    /**
     * The city goes into the arguments bundle so it survives fragment recreation; onCreate reads
     * it from there.
     */
    public static LocationSearchFragment newInstance(String currentCity) {
        Bundle args = new Bundle();
        args.putString(CURRENT_CITY,currentCity);
        LocationSearchFragment fragment = new LocationSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCity = getArguments().getString(CURRENT_CITY);
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSugguestListener = new OnGetSuggestionResult();
        mSuggestionSearch.setOnGetSuggestionResultListener(mSugguestListener);
        mLoadingDialog = new LoadingDialog(getActivity());
        mLoadingDialog.setLoadingTip("正在搜索中...");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location_search, container, false);
        // The bound fields are null until this call, so the adapter and toolbar setup must come
        // after it.
        ButterKnife.bind(this, view);
        // Created together with the view; the click handlers and the suggestion listener read it.
        mLocationAdapter = new MapLocationAdapter(getActivity());
        mLvSearchResult.setAdapter(mLocationAdapter);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back this way sets no result, so the caller receives no LOCATION_RESULT.
                getActivity().onBackPressed();
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // Releases the suggestion search before the superclass teardown; no request should be made
        // after this.
        mSuggestionSearch.destroy();
        super.onDestroy();
    }
}
