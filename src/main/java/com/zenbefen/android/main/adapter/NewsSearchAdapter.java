/*
 * Lists the search page's words, one TextView row each. apendData replaces the whole list and asks
 * for a redraw. A row whose title is null or empty becomes the clear-history entry, drawn in the
 * adapter's colour.
 */
package com.zenbefen.android.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbefen.android.main.bean.NewsResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The words of the search page (suggestions, recent searches), one a row; a row without a title
 * is the recent searches' "清除搜索记录", in the colour.
 */
public class NewsSearchAdapter extends BaseAdapter {
    private final Context context;
    private final int color;
    /**
     * Starts empty, so the list shows no rows until apendData is called.
     */
    private List<NewsResultBean> words = new ArrayList<>();

    public NewsSearchAdapter(Context context, int color) {
        this.context = context;
        this.color = color;
    }

    /** Shows these words. */
    public void apendData(List<NewsResultBean> list) {
        // Copies the list, so later changes to the caller's list do not appear until the next
        // apendData. The list must not be null.
        words = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row is a plain TextView, so a recycled view can be cast and reused.
        TextView row = convertView == null ? new TextView(context) : (TextView) convertView;
        // Padding is in pixels; text size 15 is in sp.
        row.setPadding(30, 24, 30, 24);
        row.setTextSize(15);
        String title = words.get(position).getTitle();
        // Empty or null title: the clear-history label in the accent colour. Any other title is
        // shown in dark grey.
        row.setText(TextUtils.isEmpty(title) ? "清除搜索记录" : title);
        row.setTextColor(TextUtils.isEmpty(title) ? color : Color.DKGRAY);
        return row;
    }
}
