package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.adapter.DataListAdapter;

/**
 * A list that loads its rows through a DataLoadListener.
 */
public interface DataListView {
    DataListAdapter getAdapter();

    void setRefreshTime(String time);

    void showData(boolean show);

    void showRefreshProgress(int height);

    /** Whether the rows come only from the device, so no request is needed. */
    boolean isLocal();

    void setPullLoadEnable(boolean enable);
}
