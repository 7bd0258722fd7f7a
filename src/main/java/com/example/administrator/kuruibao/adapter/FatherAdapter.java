/*
 * Keeps one list of items behind a BaseAdapter, so subclasses only have to write getView. The
 * count, each item and each id all come from that one list, and setDatas swaps the list and tells
 * the attached view to redraw.
 */
package com.example.administrator.kuruibao.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list adapter over a list of T; setDatas refreshes the list.
 */
public abstract class FatherAdapter<T> extends BaseAdapter {

    protected Context mContext;
    private List<T> datas = new ArrayList<>();

    public FatherAdapter(Context context) {
        mContext = context;
    }

    public void setDatas(List<T> datas) {
        // A null list becomes an empty list, so getCount never fails. A non-null list is kept as
        // given, so the adapter reads the caller's own list.
        this.datas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
