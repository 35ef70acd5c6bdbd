/*
 * Keeps one raw list of items. RecyclerView's two-argument create and bind calls are routed to the
 * abstract three-argument create and an overridable three-argument bind, both with isItem true.
 * The header and footer hooks report no such rows and getStart is 0, so the adapter position
 * equals the item index unless a subclass overrides them. clearData and appendData change items
 * and then refresh the whole list.
 */
package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items (no header or footer rows here, so getStart() is 0): subclasses
 * create their rows and bind item number position.
 */
public abstract class BaseSimpleRecycleAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    /**
     * Raw type: any object may be added, and subclasses cast items when binding.
     */
    protected List items = new ArrayList();

    public BaseSimpleRecycleAdapter(Context context) {
        mContext = context;
    }

    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Positions that a subclass marks as header or footer get no item bind here.
        if (!isHeader(position) && !isFooter(position)) {
            // Example: with getStart() returning 1, adapter position 3 binds item 2.
            onBindViewHolder(holder, position - getStart(), true);
        }
    }

    /** Binds item number position of items. */
    public void onBindViewHolder(VH holder, int position, boolean isItem) {
    }

    public int getStart() {
        return 0;
    }

    public boolean isHeader(int position) {
        return false;
    }

    public boolean isFooter(int position) {
        return false;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public int getAdapterItemCount() {
        return items.size();
    }

    public List getItems() {
        return items;
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void appendData(ArrayList data) {
        items.addAll(data);
        // notifyDataSetChanged rebinds every row, not only the appended ones.
        notifyDataSetChanged();
    }
}
