package com.zenbefen.android.factory.interfaces;

/**
 * Loads a list's rows: from the start (refresh) or the next page.
 */
public interface DataLoadListener {
    void onLoadMore(DataListView view, boolean isRefresh);
}
