package com.zenbefen.android.factory.views.smartrefresh.listener;

/**
 * What a list's loader tells the list: data shown, failure, paging on or off.
 */
public interface SmartRecyclerListener {
    void showData(boolean scrollToTop);

    void setPullLoadEnable(boolean enable);

    void stopRefresh();

    void showFailure();
}
