package com.zenbefen.android.factory.views.recyclerview.listener;

/**
 * Loads a list's data: the first page on refresh, the next page otherwise.
 */
public interface RecyclerDataLoadListener {
    void onLoadMore(RecyclerListener listener, boolean isRefresh);
}
