/*
 * Plain holder for one page of a paged result: the totals, the page number and size, and the items
 * of that page. total has a getter but no setter, so it stays 0 on pagers built in code.
 */
package com.torvivan.st.base.net;

import java.util.List;

/**
 * 分页数据，服务器返回 {"totalRow","total","currentpage","pageSize","list"}；
 * 也作为本地聊天记录的分页参数使用
 */
public class HttpPager<T> {

    private int totalRow;
    private int total;
    private int currentpage;
    private int pageSize;
    private List<T> list;

    public int getTotalRow() {
        return totalRow;
    }

    public void setTotalRow(int totalRow) {
        this.totalRow = totalRow;
    }

    public int getTotal() {
        return total;
    }

    public int getCurrentpage() {
        return currentpage;
    }

    public void setCurrentpage(int currentpage) {
        this.currentpage = currentpage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
