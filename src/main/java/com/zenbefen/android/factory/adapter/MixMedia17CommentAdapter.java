/*
 * Lists CommentBean rows with username, creation time and text. Each row's reply button passes
 * that comment's id to the ItemOnClick given at construction.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.view.Media17CommentPop;

/**
 * Comments (name, time, text); "回复" replies to one. The reply callback gets the comment's id,
 * which the popup passes on as "fid", the comment screen's parent comment id.
 */
public class MixMedia17CommentAdapter extends MixMedia17BaseAdapter<CommentBean> {
    /**
     * Must not be null, because reply taps call it directly.
     */
    private final Media17CommentPop.ItemOnClick itemOnClick;

    public MixMedia17CommentAdapter(Context context, String sign, Media17CommentPop.ItemOnClick itemOnClick) {
        mContext = context;
        this.sign = sign;
        this.itemOnClick = itemOnClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holder(parent, R.layout.mixmedia17_comment_item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CommentBean bean = items.get(position);
        Holder h = (Holder) holder;
        ((TextView) h.get(R.id.username_tv)).setText(bean.getUsername());
        ((TextView) h.get(R.id.time_tv)).setText(bean.getCreate_time());
        ((TextView) h.get(R.id.content_tv)).setText(bean.getContent());
        // The bean is captured at each bind, so on a recycled row the listener is replaced and a
        // tap replies to the comment now shown.
        h.get(R.id.reply_tv).setOnClickListener(v -> itemOnClick.onClick(bean.getId()));
    }
}
