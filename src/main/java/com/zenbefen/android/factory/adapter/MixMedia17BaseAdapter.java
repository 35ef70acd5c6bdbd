/*
 * Base for this module's RecyclerView adapters. It holds a typed item list, the context and sign
 * that subclasses set in their constructors, and a selected index that subclasses compare with
 * each position while binding. Each change to the items or to the selection redraws the whole list
 * through notifyDataSetChanged.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of the radio / TV module: its items, the selected one (-1: none), pages appended.
 */
public abstract class MixMedia17BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final ArrayList<T> items = new ArrayList<>();
    protected Context mContext;
    protected String sign;
    /**
     * -1 matches no position, so no row is marked until setSelected is called.
     */
    protected int selected = -1;

    public void appendData(ArrayList<T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents: the list is cleared without a refresh, then appendData adds the new
     * items and refreshes once.
     */
    public void setList(ArrayList<T> list) {
        items.clear();
        appendData(list);
    }

    public int getAdapterItemCount() {
        return items.size();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the live list itself; changes made through it show only after a notify call.
     */
    public List<T> getItems() {
        return items;
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    /**
     * Inflates with attachToRoot set to false so RecyclerView attaches the view itself, and uses
     * the parent's context rather than mContext.
     */
    protected static Holder holder(ViewGroup parent, int layout) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    protected static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }

        <V extends View> V get(int id) {
            return itemView.findViewById(id);
        }
    }
}
