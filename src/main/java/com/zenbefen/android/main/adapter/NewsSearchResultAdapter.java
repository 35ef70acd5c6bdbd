/*
 * Lists search results, each row a vertical stack of three texts: the title, the column and time,
 * and the brief. appendList swaps in the caller's list. appendData and clearData then change that
 * same list. In the title, the match colour and the "em" tag go through Util.setWordColorByLabel,
 * and the result is parsed as HTML.
 */
package com.zenbefen.android.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.main.bean.NewsResultBean;
import com.zenbefen.android.main.util.Util;
import com.zenbefen.android.main.xlistview.DataListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The search results: each row's title (its &lt;em&gt; words in the match colour), then its
 * column and time, and its brief.
 */
public class NewsSearchResultAdapter extends DataListAdapter {
    private final Context context;
    private final int titleColor, matchColor;
    /**
     * Starts empty; after appendList it is the caller's own list object.
     */
    private List<NewsResultBean> results = new ArrayList<>();

    public NewsSearchResultAdapter(Context context, int titleColor, int matchColor) {
        this.context = context;
        this.titleColor = titleColor;
        this.matchColor = matchColor;
    }

    /** Shows this list (all the results so far). */
    public void appendList(List<NewsResultBean> list) {
        // The list is kept as given, so appendData and clearData later change the caller's list
        // too.
        results = list;
        notifyDataSetChanged();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void appendData(ArrayList data) {
        // Results are appended after the existing ones, e.g. for a further page.
        results.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        // Clears without asking for a redraw; the list updates on the next notifyDataSetChanged,
        // such as from appendData.
        results.clear();
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on every call; convertView is not reused.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(30, 20, 30, 20);
        NewsResultBean bean = results.get(position);
        // Drops the first two hex digits (the alpha), e.g. opaque 0xFFE53935 becomes "#e53935".
        String color = "#" + Integer.toHexString(matchColor).substring(2);
        row.addView(text(Html.fromHtml(Util.setWordColorByLabel(bean.getTitle(), color, "em")), titleColor, 16));
        row.addView(text(bean.getColumn_name() + "  " + bean.getPublish_time(), Color.GRAY, 12));
        row.addView(text(bean.getBrief(), Color.DKGRAY, 14));
        return row;
    }

    /**
     * Builds one line of a row; a null value is shown as empty text.
     */
    private TextView text(CharSequence value, int color, int size) {
        TextView view = new TextView(context);
        view.setText(value == null ? "" : value);
        view.setTextColor(color);
        view.setTextSize(size);
        return view;
    }
}
