/*
 * Shows column names from VodBean items and highlights the selected one with both the selected
 * state and a colour. A tap moves the selection to that row and passes its bean to an optional
 * OnItemClickListener.
 */
package com.zenbefen.android.factory.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;

/**
 * The names of VOD columns, the selected one (the first at start) marked; a tap selects a column
 * and hands it to the listener.
 */
public class MixMedia17NameAdapter extends MixMedia17BaseAdapter<VodBean> {
    private OnItemClickListener listener;

    public MixMedia17NameAdapter() {
        // Starts at 0 so the first column is marked before any tap; an empty list simply shows
        // nothing.
        selected = 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holder(parent, R.layout.mixmedia17_name_item);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView name = ((Holder) holder).get(R.id.name_tv);
        name.setText(items.get(position).getName());
        name.setSelected(position == selected);
        name.setTextColor(position == selected ? 0xff33b0ff : 0xff333333);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so the right bean is passed even after the list
            // has changed.
            int p = holder.getBindingAdapterPosition();
            // The selection moves before the listener is checked, so the highlight follows the tap
            // even when no listener is set.
            setSelected(p);
            if (listener != null) {
                listener.setOnItemClickListener(items.get(p));
            }
        });
    }
}
