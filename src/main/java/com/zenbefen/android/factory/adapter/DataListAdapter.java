/*
 * Keeps list rows in one shared Object list that subclasses read in getView. appendData adds a
 * page, clearData empties the list, and both refresh the attached view.
 */
package com.zenbefen.android.factory.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a ListViewLayout, appended page by page or cleared.
 */
public abstract class DataListAdapter extends BaseAdapter {
    protected final List<Object> items = new ArrayList<>();

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void appendData(ArrayList data) {
        // A null page adds nothing but still triggers a refresh.
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
