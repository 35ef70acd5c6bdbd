/*
 * A horizontal carousel of MixMediaBean channels built on the base adapter's list. Each cell shows
 * the channel's name and logo at a fixed width. A tap reports the view, the channel and its
 * current position to an optional listener.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * The audio tab's carousel of live channels (logo and name); a tap hands the channel on.
 */
public class Media17AudioPickSlideAdapter extends MixMedia17BaseAdapter<MixMediaBean> {
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, MixMediaBean bean, int position);
    }

    public Media17AudioPickSlideAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = holder(parent, R.layout.mixmedia17_pic_item);
        // Gives every cell the same 120 dip width, which matches the 120 by 68 dip size the logo
        // is loaded at below.
        holder.itemView.getLayoutParams().width = Util.toDip(120);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        MixMediaBean bean = items.get(position);
        ((TextView) ((Holder) holder).get(R.id.title_tv)).setText(bean.getName());
        ImageLoaderUtil.loadingImg(mContext, bean.getLogo(), ((Holder) holder).get(R.id.pic_iv), Util.toDip(120), Util.toDip(68));
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, because the position given at bind time
            // can be out of date once items have changed.
            int p = holder.getBindingAdapterPosition();
            if (listener != null) {
                listener.onItemClick(v, items.get(p), p);
            }
        });
    }
}
