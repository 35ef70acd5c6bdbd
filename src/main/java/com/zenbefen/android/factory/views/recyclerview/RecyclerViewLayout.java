package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;

/**
 * The paged list of SmartRecyclerViewLayout, for loaders that take a RecyclerListener.
 */
public class RecyclerViewLayout extends SmartRecyclerViewLayout implements RecyclerListener {

    public RecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView getRecyclerview() {
        return getRecyclerView();
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        getRecyclerView().setLayoutManager(manager);
    }

    /** A reload has started: the list stays as it is until showData. */
    public void showLoading() {
        stopRefresh();
    }

    /** No data: the empty state. */
    public void showEmpty() {
        showData(false);
    }

    public void setListLoadCall(final RecyclerDataLoadListener listener) {
        setSmartRecycleDataLoadListener((l, isRefresh) -> listener.onLoadMore(this, isRefresh));
    }
}
