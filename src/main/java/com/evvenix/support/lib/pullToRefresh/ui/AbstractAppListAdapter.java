/*
 * Backs a BaseAdapter with a caller-supplied List, giving counts, items and ids straight from it
 * while subclasses build the rows.
 */
package com.evvenix.support.lib.pullToRefresh.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over the list bean; subclasses supply getView.
 */
public abstract class AbstractAppListAdapter<T> extends BaseAdapter {

    /**
     * getList returns this same List, so changes made through it show only after
     * notifyDataSetChanged is called.
     */
    protected List<T> bean;
    protected Context mContext;
    protected LayoutInflater mInflater;

    public AbstractAppListAdapter(Context context, List<T> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        bean = list;
    }

    public List<T> getList() {
        return bean;
    }

    @Override
    public int getCount() {
        // The list must not be null, or this throws.
        return bean.size();
    }

    /** The item at position, or null when position is out of range. */
    @Override
    public T getItem(int position) {
        return position >= 0 && position < bean.size() ? bean.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow items when the list changes.
        return position;
    }
}
