package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.util.SizeUtils;

/**
 * A list with an empty view (image and text) and, while more pages can be had, a "加载更多" footer
 * that asks the DataLoadListener for the next page.
 */
public class ListViewLayout extends FrameLayout implements DataListView {
    private final ListView listView;
    private final TextView emptyView, footer;
    private DataListAdapter adapter;
    private DataLoadListener listener;

    public ListViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    /** top and bottom: the space kept free above and below the list (pixels). */
    public ListViewLayout(Context context, AttributeSet attrs, int top, int bottom) {
        super(context, attrs);
        setPadding(0, top, 0, bottom);
        listView = new ListView(context);
        footer = new TextView(context);
        footer.setText(R.string.list_load_more);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, SizeUtils.dp2px(12), 0, SizeUtils.dp2px(12));
        footer.setVisibility(GONE);
        footer.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLoadMore(this, false);
            }
        });
        listView.addFooterView(footer, null, false);
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);
        addView(listView);
        addView(emptyView);
    }

    public void setListLoadCall(DataLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    /** The list refreshes when its screen starts; there is no pull gesture to turn off. */
    public void setPullRefreshEnable(boolean enable) {
    }

    public void setEmptyText(String text) {
        emptyView.setText(text);
    }

    public void setEmptyTextColor(String color) {
        emptyView.setTextColor(Color.parseColor(color));
    }

    public void setEmptyHeadImage(int resId) {
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public View getListView() {
        return listView;
    }

    public void setAdapter(DataListAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    @Override
    public DataListAdapter getAdapter() {
        return adapter;
    }

    /** Shows the rows, or the empty view when there are none. */
    @Override
    public void showData(boolean show) {
        if (adapter == null || adapter.isEmpty()) {
            showEmpty();
        } else {
            emptyView.setVisibility(GONE);
            listView.setVisibility(VISIBLE);
        }
    }

    public void showEmpty() {
        listView.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
    }

    @Override
    public void setRefreshTime(String time) {
    }

    @Override
    public void showRefreshProgress(int height) {
    }

    @Override
    public boolean isLocal() {
        return false;
    }
}
