package com.zenbefen.android.main.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbefen.android.main.viewstyle.DataLoadListener;

/**
 * A list that loads its rows through its DataLoadListener (firstLoad and pull-to-refresh load from
 * the start, the footer the next page), with the text shown when it is empty. The two sizes of
 * the code constructor are the space kept above and below the list.
 */
public class ListViewLayout extends FrameLayout implements DataListView {
    private final XListView listView;
    private final TextView emptyView;
    private DataListAdapter adapter;
    private DataLoadListener listener;

    public ListViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public ListViewLayout(Context context, AttributeSet attrs, int top, int bottom) {
        super(context, attrs);
        listView = new XListView(context);
        listView.setPadding(0, top, 0, bottom);
        listView.setClipToPadding(false);
        listView.onRefresh = () -> load(true);
        listView.onLoadMore = () -> load(false);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void load(boolean refresh) {
        if (listener != null) {
            listener.onLoadMore(this, refresh);
        }
    }

    public XListView getListView() {
        return listView;
    }

    public void setListLoadCall(DataLoadListener listener) {
        this.listener = listener;
    }

    public void setAdapter(DataListAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    @Override
    public DataListAdapter getAdapter() {
        return adapter;
    }

    public void setEmptyText(String text) {
        emptyView.setText(text);
    }

    /** The rows have come: the empty text shows when there are none. */
    public void showData(boolean show) {
        listView.stopLoad();
        emptyView.setVisibility(show && adapter != null && adapter.isEmpty() ? VISIBLE : GONE);
    }

    public void firstLoad() {
        load(true);
    }

    public void setPullLoadEnable(boolean enable) {
        listView.setPullLoadEnable(enable);
    }

    /** The time of the last refresh; this list shows no header for it. */
    @Override
    public void setRefreshTime(String time) {
    }
}
