/*
 * Base for paged list screens. onCreateView inflates a swipe-refresh wrapper, asks the subclass
 * for its listener and content layout, and puts that content inside the wrapper; a pull-down
 * gesture calls onPullDown. Once a subclass passes its ListView to setCanPullUp, XScrollListener
 * records the visible range, and when scrolling stops at the end it either calls onPullUp or shows
 * a "no more" footer, judged by the page fields. The subclass sets those page fields, and they are
 * read only in that end-of-list check. setCanPullUp needs the refresh layout, so it must come
 * after onCreateView.
 */
package com.torvivan.st.base.common.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvivan.st.R;
import com.torvivan.st.widget.ScrollChildSwipeRefreshLayout;

/**
 * <p>分页列表基础</p>
 */
public abstract class RefreshListFragment extends BaseFragment {

    private ScrollChildSwipeRefreshLayout mSwipeRefreshLayout;
    private OnRefreshListener mRefreshListener;
    private View mFooterView = null;
    /**
     * Centred wrapper around the footer row; this wrapper, not the row itself, is what gets added
     * to the list.
     */
    LinearLayout mFooterParent;
    /** 当前加载页数 **/
    private long mCurrentPage = 1;
    /** 当前配置的数据总行数 **/
    private long mTotalRow = 0;
    /** 分页每页加载数量 **/
    private long mPageSize = 15;
    /**
     * Last list given to setCanPullUp; comparing against it decides whether the footer is rebuilt.
     */
    private ListView mChildListView;
    //当前可见的item起始标
    private int mIdxFirstVisibleItem;
    //当前可见的item 最后一条
    private int mIdxLastVisibleItem;
    //总item数
    private int mIdxTotalItem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_refresh_common, container, false);
        mSwipeRefreshLayout = (ScrollChildSwipeRefreshLayout) root.findViewById(R.id.ly_refresh_common);
        // Fetched once per view creation and used for both pull directions; a null return makes
        // both refresh callbacks throw NullPointerException.
        mRefreshListener = setOnRefreshListener();
        initView();
        // Inflated with the refresh layout as parent only to get its layout params, then added
        // explicitly as the child the refresh layout wraps.
        View contentView = inflater.inflate(getContentResId(), mSwipeRefreshLayout, false);
        mSwipeRefreshLayout.addView(contentView);
        return root;
    }
    /**
     * A subclass override that skips super loses the colour scheme and the pull-down hookup.
     */
    protected void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);


        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            /**
             * 重写SwipeRefreshLayout.OnRefreshListener接口 刷新数据
             * */
            @Override
            public void onRefresh() {
                mRefreshListener.onPullDown();
            }
        });
    }

    /**
     * 允许上拉加载子类listview
     */
    public void setCanPullUp(ListView listView) {
        // The footer stays with its list: another list, e.g. of a recreated view, gets its own.
        if (listView != mChildListView) {
            mFooterView = null;
        }
        this.mChildListView = listView;
        mSwipeRefreshLayout.setScrollUpChild(listView);
        if (mChildListView != null) {
            // A fresh listener on every call replaces any earlier one on this list.
            mChildListView.setOnScrollListener(new XScrollListener());
            // The footer is built and added once for each list, so a later call with the same
            // list adds nothing.
            if (mFooterView == null) {
                mFooterParent = new LinearLayout(getContext());
                // Inflated with a null root, so the layout's own root params are dropped; the
                // addView call below supplies MATCH_PARENT by WRAP_CONTENT instead.
                mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout
                        .footer_listview_common, null);
                mFooterParent.addView(mFooterView,
                        0,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                                .MATCH_PARENT,
                                ViewGroup.LayoutParams
                                        .WRAP_CONTENT));
                mFooterParent.setGravity(Gravity.CENTER);

                // Setting a listener makes the footer view clickable, so taps on it are consumed
                // by it.
                mFooterView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                mChildListView.addFooterView(mFooterParent);
            }
        }
    }

    /**
     * 设置加载中的动画展示
     */
    public final void showLoadingIndicator(boolean refresh) {
        // Changes state only when it differs from the requested one, so repeated calls with the
        // same value do nothing.
        if (!refresh && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else if (refresh && !mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * 设置没有更多了
     */
    protected void showNoMore() {
        if (mFooterView != null) {
            ((TextView) mFooterView.
                    findViewById(R.id.tv_loading_tip)).setText("没有更多了");
            // The Handler binds to the calling thread's Looper, so this must run on a thread that
            // has one, such as the main thread. A later onScroll with more rows than fit makes the
            // footer visible again, still showing this text, since nothing here resets it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFooterView.setVisibility(View.GONE);
                }
            }, 500);
        }
    }

    /**
     * 设置当前加载的页数
     */
    public void setCurrentPage(long currentPages) {
        this.mCurrentPage = currentPages;
    }

    /**
     * 获取当前加载的页数
     */
    public long getCurrentPage() {
        return this.mCurrentPage;
    }

    /**
     * 设置当前配置的数据总行数
     */
    public void setTotalRow(long total) {
        this.mTotalRow = total;
    }

    /**
     * 获取当前配置的数据总行数
     */
    public long getTotalRow() {
        return this.mTotalRow;
    }

    /**
     * 设置分页每页加载数量
     */
    public void setPageSize(long pageSize) {
        this.mPageSize = pageSize;
    }

    /**
     * 获取分页每页加载数量
     */
    public long getPageSize() {
        return this.mPageSize;
    }

    /**
     * @param total        总行数
     * @param currentPage 当前页数
     * @param pageSize     分页数量
     */
    public void setPageParam(long total, long currentPage, long pageSize) {
        // Sets all three values read by the end-of-list check in one call.
        this.mTotalRow = total;
        this.mCurrentPage = currentPage;
        this.mPageSize = pageSize;
    }

    /**
     * 下拉刷新与上拉加载接口
     */
    public interface OnRefreshListener {
        void onPullDown();

        void onPullUp();
    }

    /**
     * Called from onCreateView before initView wires the pull-down callback.
     */
    public  abstract OnRefreshListener setOnRefreshListener();

    /**
     * Layout resource that is inflated into the refresh layout as its content.
     */
    protected abstract int getContentResId();

    public class XScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // A first visible index of 0 means the list has not scrolled, so a list that fits
                // on screen never loads more. The end is reached when first plus visible equals
                // the total, which counts the footer: for example, 15 rows plus the footer gives
                // 16, and first 5 with 11 visible gives 16.
                if (mIdxFirstVisibleItem != 0 && mIdxLastVisibleItem == mIdxTotalItem) {
                    // 最后一个显示出来的Item
                    if (getCurrentPage() != 0 && getPageSize() != 0 && getTotalRow() != 0 &&
                            (getCurrentPage() * getPageSize()) >= getTotalRow()) {
                        //没有更多数据了
                        showNoMore();
                    } else {
                        // Reached when any page field is 0 or when currentPage times pageSize is
                        // below totalRow. For example, page 2 at size 15 with total 31 gives 30 <
                        // 31; with total 30, showNoMore runs instead. Nothing here advances the
                        // page; the listener has to do that with setCurrentPage or setPageParam.
                        mRefreshListener.onPullUp();
                    }
                }
            }
        }

        /**
         * @param firstVisibleItem 是当前显示的第一个Item的索引。总是大于等于0；
         * @param visibleItemCount 当前能够看见的Item的总数
         * @param totalItemCount   适配器中Item的总数
         */
        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // Kept for onScrollStateChanged, which reads these values once scrolling comes to
            // rest.
            mIdxFirstVisibleItem = firstVisibleItem;
            mIdxLastVisibleItem = firstVisibleItem + visibleItemCount;
            mIdxTotalItem = totalItemCount;
            if (mFooterView != null) {
                // Hides the footer when every row, the footer included, fits on screen, and shows
                // it otherwise.
                if (visibleItemCount == totalItemCount) {
                    mFooterView.setVisibility(View.GONE);
                } else {
                    mFooterView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
