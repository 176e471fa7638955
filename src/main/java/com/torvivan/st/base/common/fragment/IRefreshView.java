package com.torvivan.st.base.common.fragment;

import com.torvivan.st.base.mvp.IBaseView;

/**
 * Paging state for a refreshable list, with the same methods RefreshListFragment provides;
 * setPageParam sets all three values at once.
 */
public interface IRefreshView<T> extends IBaseView<T> {

    //展示进度条
    void showLoadingIndicator(boolean refresh);

    //设置当前加载的页数
    void setCurrentPage(long currentPage);

    //获取当前加载的页数
    long getCurrentPage();

    //设置当前配置的数据总行数
    void setTotalRow(long total);

    //获取当前配置的数据总行数
    long getTotalRow();

    //设置分页每页加载数量
    void setPageSize(long pageSize);

    //获取分页每页加载数量
    long getPageSize();

    /**
     * 设置分页参数
     *
     * @param total        总行数
     * @param currentPage 当前页数
     * @param pageSize     分页数量
     */
    void setPageParam(long total, long currentPage, long pageSize);
}
