/*
 * Lists a filter's choices as TextView rows, colouring the one at the mark index. apendData sets
 * the choices, and setMarkItem moves the mark. Both ask for a redraw.
 */
package com.zenbefen.android.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbefen.android.main.bean.SearchType;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices of a search filter's drop-down, the marked one (the filter's current choice) in the
 * colour.
 */
public class PopwindowAdapter extends BaseAdapter {
    private final Context context;
    private final int color;
    private List<SearchType> types = new ArrayList<>();
    /**
     * Starts at 0, so the first choice is coloured until setMarkItem is called.
     */
    private int mark;

    public PopwindowAdapter(Context context, int color) {
        this.context = context;
        this.color = color;
    }

    /** Shows these choices. */
    public void apendData(List<SearchType> list) {
        // A null list shows no rows; any other list is kept as given, not copied.
        types = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    /**
     * An index with no row, such as -1, leaves every row grey.
     */
    public void setMarkItem(int position) {
        mark = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are plain TextViews, so a recycled view is cast and reused.
        TextView row = convertView == null ? new TextView(context) : (TextView) convertView;
        row.setPadding(30, 24, 30, 24);
        row.setText(types.get(position).getName_title());
        row.setTextColor(position == mark ? color : Color.DKGRAY);
        return row;
    }
}
