package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.player.bean.PlayBean;

import java.util.Map;

/**
 * A day's programmes (start time and title); the selected one (playing or on air) is marked. A
 * tap hands its position to the listener.
 */
public class MixMedia17ProgramAdapter extends MixMedia17BaseAdapter<PlayBean> {
    private OnItemClickListener listener;

    public MixMedia17ProgramAdapter(Context context, Map<String, String> module_data) {
        mContext = context;
    }

    /** The position of the first programme in the list (no rows come before it). */
    public int getStart() {
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holder(parent, R.layout.mixmedia17_program_item);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        PlayBean bean = items.get(position);
        Holder h = (Holder) holder;
        int color = position == selected ? 0xff33b0ff : 0xff333333;
        ((TextView) h.get(R.id.time_tv)).setText(bean.getStart_time());
        ((TextView) h.get(R.id.time_tv)).setTextColor(color);
        ((TextView) h.get(R.id.title_tv)).setText(bean.getTitle());
        ((TextView) h.get(R.id.title_tv)).setTextColor(color);
        h.get(R.id.state_tv).setVisibility(position == selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.setOnItemClickListener(holder.getBindingAdapterPosition());
            }
        });
    }
}
