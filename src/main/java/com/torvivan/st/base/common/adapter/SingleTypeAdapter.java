/*
 * Base list adapter over one item type, backed by a single List that it reads positions from
 * directly. Each row is one list index: getCount is the list size, getItem indexes the list and
 * the row id is the position itself, so subclasses only supply getView.
 */
package com.torvivan.st.base.common.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一类型item的adapter基类。
 * 传入的list直接作为数据源（不复制），外部修改后调用notifyDataSetChanged即可刷新。
 */
public abstract class SingleTypeAdapter<T> extends BaseAdapter {

    private Context mContext;
    private List<T> mItems;

    public SingleTypeAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public SingleTypeAdapter(Context context, List<T> items) {
        mContext = context;
        mItems = items;
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getItems() {
        return mItems;
    }

    /**
     * This returns the same live list as getItems; both hand out the backing list itself.
     */
    public List<T> getData() {
        return mItems;
    }

    /**
     * 替换全部数据并刷新，null即为空列表
     */
    public void setData(List<T> data) {
        mItems = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加数据并刷新
     */
    public void addData(List<T> data) {
        // The new items go into the current backing list, so a list passed in through the
        // constructor or setData is changed too.
        mItems.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are inserted or removed.
        return position;
    }
}
