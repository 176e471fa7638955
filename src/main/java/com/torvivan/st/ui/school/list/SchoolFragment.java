/*
 * Shows school notices as a list that grows upward. The first page loads when the view is created,
 * and each time the list comes to rest at its top the next page is requested until the server
 * total is reached. Pages arrive through showSchMssage and are placed ahead of the rows already
 * shown. Opening a notice starts the detail screen for a result, and on return the remembered
 * row's read flag is set from the result extra.
 */
package com.torvivan.st.ui.school.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.torvivan.st.R;
import com.torvivan.st.api.login.jsonresult.UserLoginInfo;
import com.torvivan.st.base.common.fragment.BaseFragment;
import com.torvivan.st.broadcast.CommonBroadcastReceiver;
import com.torvivan.st.data.entity.msg.NoticeListBean;
import com.torvivan.st.data.model.LoginInfoManager;
import com.torvivan.st.ui.school.detail.SchoolDetailActivity;
import com.torvivan.st.utils.Preconditions;

import java.util.List;

public class SchoolFragment extends BaseFragment implements SchoolContract.View,AbsListView.OnScrollListener{

    /**
     * Result-extra key read in onActivityResult to decide the read flag.
     */
    public static final String SUCCESS = "isSuccess";

    @BindView(R.id.lv_school)
    ListView mLvSchool;
    private SchoolListAdapter mAdapter;
    private SchoolContract.Presenter mPresenter;
    private UserLoginInfo.UserDataBean mLogininfo;
    /**
     * Row whose detail screen is open; set before the detail is started and read again when its
     * result returns.
     */
    public  int mSelectPosion = 0;
    /**
     * One-based page counter; checked against mPageSize and mTotal in onScrollStateChanged.
     */
    private Integer mCurrentPage = 1;
    private Integer mPageSize = 10;
    private int mTotal=0;

    private CommonBroadcastReceiver msgUpdateReceiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_school, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLogininfo = LoginInfoManager.getsInstance().getCurrentLoginUser();
        mAdapter = new SchoolListAdapter(getContext());
        mLvSchool.setAdapter(mAdapter);
        mLvSchool.setSelected(false);
        mLvSchool.setOnScrollListener(this);

        mAdapter.setLookDetailListener(new SchoolListAdapter.LookDetailListener() {
            @Override
            public void lookDetail(int position) {
                NoticeListBean item = mAdapter.getItem(position);
                mSelectPosion = position;
                startActivityForResult(SchoolDetailActivity.getIntent(getContext(),item),SCHOOL);
            }
           });
        // Needs setPresenter to have run before the view is created; otherwise mPresenter is null
        // here.
        mPresenter.getNoticeList(mCurrentPage,mPageSize);

    }

    public static SchoolFragment newInstance() {
        Bundle args = new Bundle();
        SchoolFragment fragment = new SchoolFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnItemClick(R.id.lv_school)
    void onGridItemClick(int position) {
    }

    private static final int SCHOOL = 200 ;

    @Override
    public void showSchMssage(List<NoticeListBean> data, int total) {
        mTotal = total;
        List<NoticeListBean> list = mAdapter.getItems();
        // The incoming page's items go first and the rows already shown follow, so each later page
        // appears above the earlier ones.
        data.addAll(list);
        mAdapter.setData(data);
        // Only the first page moves the selection; later pages are added without it.
        if (mCurrentPage == 1){
            mLvSchool.setSelection(mLvSchool.getBottom());
        }
    }


    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (absListView.getFirstVisiblePosition()==0) {
                // Loads only while more remains: with page size 10 and total 25, pages 2 and 3 are
                // requested (10<25, 20<25), then 30<25 stops further requests.
                if (mCurrentPage*mPageSize<mTotal){
                    mCurrentPage++;
                    mPresenter.getNoticeList(mCurrentPage,mPageSize);
                }
            }
        }
    }


    @Override
    public void setPresenter(SchoolContract.Presenter presenter) {
        // Rejects a null presenter through Preconditions.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCHOOL){
            try {
                NoticeListBean item = mAdapter.getItem(mSelectPosion);
                // A missing extra counts as read (1); only an explicit false gives 0.
                item.setHadRead(data.getBooleanExtra(SUCCESS,true)? 1 : 0);
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
        }
    }
}
