package com.zenbefen.android.factory.views.recyclerview.listener;

/**
 * What a list's loader tells the list: data shown, failure, paging on or off.
 */
public interface RecyclerListener {
    void showData(boolean scrollToTop);

    void setPullLoadEnable(boolean enable);

    void stopRefresh();

    void showFailure();
}
