package com.zenbefen.android.main.xlistview;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * The adapter of a ListViewLayout: the loaded rows are appended page by page, or cleared.
 */
public abstract class DataListAdapter extends BaseAdapter {
    @SuppressWarnings("rawtypes")
    public abstract void appendData(ArrayList data);

    public abstract void clearData();
}
