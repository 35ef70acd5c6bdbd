package com.zenbefen.android.main.viewstyle;

import com.zenbefen.android.main.xlistview.DataListView;

/**
 * Loads a list's data: from the start (refresh) or the next page.
 */
public interface DataLoadListener {
    void onLoadMore(DataListView view, boolean isRefresh);
}
