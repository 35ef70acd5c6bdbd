package com.zenbefen.android.main.xlistview;

/**
 * A list that loads its data through a DataLoadListener.
 */
public interface DataListView {
    DataListAdapter getAdapter();

    void setRefreshTime(String time);
}
