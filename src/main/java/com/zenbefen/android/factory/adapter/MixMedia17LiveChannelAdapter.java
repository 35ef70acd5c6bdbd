/*
 * Lists live channels with logo, name and the programme on air, and colours the selected row's
 * name differently. A row tap marks that row selected, sets AudioService to "live" mode and starts
 * the service with a "play" state and the channel's m3u8 url. The comment icon is made visible on
 * every row and opens a Media17CommentPop for that channel at the bottom of the screen.
 */
package com.zenbefen.android.factory.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.view.Media17CommentPop;

/**
 * Live radio or TV channels (logo, name, programme on air). A tap plays the channel's stream
 * (AudioService) and marks the row; the comment icon opens the channel's live comments.
 */
public class MixMedia17LiveChannelAdapter extends MixMedia17BaseAdapter<MixMediaBean> {

    public MixMedia17LiveChannelAdapter(Context context, String sign) {
        mContext = context;
        this.sign = sign;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holder(parent, R.layout.mixmedia17_pic_item);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final MixMediaBean bean = items.get(position);
        Holder h = (Holder) holder;
        ((TextView) h.get(R.id.title_tv)).setText(bean.getName());
        ((TextView) h.get(R.id.title_tv)).setTextColor(position == selected ? 0xff33b0ff : 0xff333333);
        ((TextView) h.get(R.id.brief_tv)).setText(bean.getProgram());
        ImageLoaderUtil.loadingImg(mContext, bean.getLogo(), h.get(R.id.pic_iv), Util.toDip(120), Util.toDip(68));
        holder.itemView.setOnClickListener(v -> {
            // Uses the holder's current position, then redraws so the tapped row shows as selected
            // before playback is requested.
            setSelected(holder.getBindingAdapterPosition());
            // The shared static mode is set before startService, so it is already in place when
            // the play request is sent.
            AudioService.MODE = "live";
            Intent intent = new Intent(mContext, AudioService.class);
            intent.putExtra("state", "play");
            intent.putExtra("url", bean.getM3u8());
            mContext.startService(intent);
        });
        View comment = h.get(R.id.comment_iv);
        comment.setVisibility(View.VISIBLE);
        comment.setOnClickListener(v -> {
            // The adapter's context must be an Activity; any other Context makes this cast throw
            // ClassCastException.
            Media17CommentPop pop = new Media17CommentPop((Activity) mContext);
            pop.initParams(bean, sign, DataRequestUtil.getInstance(mContext));
            pop.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
        });
    }
}
