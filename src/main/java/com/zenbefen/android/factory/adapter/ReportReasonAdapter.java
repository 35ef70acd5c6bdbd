/*
 * Shows each ReportReason as a centred TextView in an AdapterView and keeps one selected position.
 * A tap stores that position, redraws every row so only that row takes the selected colour, then
 * tells the listener. clearData empties the list and the selection together. appendData adds
 * reasons after the existing ones.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ReportReason;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

/**
 * The report reasons as a grid of choices; the tapped one is marked and handed to the listener.
 */
public class ReportReasonAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<ReportReason> reasons = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * -1 matches no position, so every row is drawn unselected until a tap.
     */
    private int selected = -1;

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

    public ReportReasonAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Resets the selection with the list, since an old position would mark an unrelated row of the
     * next list.
     */
    public void clearData() {
        reasons.clear();
        selected = -1;
        notifyDataSetChanged();
    }

    public void appendData(ArrayList<ReportReason> list) {
        reasons.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public ReportReason getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A recycled view can be cast to TextView because getView only ever returns TextViews.
        TextView tv = view == null ? new TextView(mContext) : (TextView) view;
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10));
        tv.setText(reasons.get(position).getReason());
        // Evaluated on every call, so a recycled view that was selected loses the colour when it
        // shows another row.
        tv.setTextColor(position == selected ? Color.parseColor("#f7402f") : Color.parseColor("#333333"));
        // The lambda captures this row's position. Tapping stores it and calls
        // notifyDataSetChanged, so the previously marked row turns back. The listener gets only
        // the position; getItem(position) gives the reason.
        tv.setOnClickListener(v -> {
            selected = position;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemClickListener(position);
            }
        });
        return tv;
    }
}
