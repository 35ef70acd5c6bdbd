/*
 * Lists VodBean programmes with picture and name, and colours the selected one. Tapping an item
 * with no outlink calls play. play selects the row, saves the programme through FloatViewUtil,
 * sets AudioService to "audio" mode and starts it with the m3u8 url. Tapping an item that has an
 * outlink navigates through Go2Util instead, with a bundle holding the column id and offset from
 * setColumnId.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;

/**
 * Programmes of a VOD column (picture and name). A tap plays the programme (AudioService, marked
 * as playing and kept for the floating player), or opens its outlink, when it has one, with the
 * column id and the page's offset.
 */
public class MixMedia17RecommendListAdapter extends MixMedia17BaseAdapter<VodBean> {
    /**
     * Both stay null until setColumnId is called; outlink taps before that put null values into
     * the bundle.
     */
    private String columnId, offset;

    public MixMedia17RecommendListAdapter(Context context, String sign) {
        mContext = context;
        this.sign = sign;
    }

    public void setColumnId(String columnId, String offset) {
        this.columnId = columnId;
        this.offset = offset;
    }

    /** Plays the programme at the position. */
    public void play(int position) {
        // The position must lie between 0 and the item count minus one, otherwise get throws
        // IndexOutOfBoundsException.
        VodBean bean = items.get(position);
        setSelected(position);
        FloatViewUtil.saveMusic2DBTask(mContext, bean, null, null, true);
        // The shared static mode is set before the service is started with the play request.
        AudioService.MODE = "audio";
        Intent intent = new Intent(mContext, AudioService.class);
        intent.putExtra("state", "play");
        intent.putExtra("url", bean.getM3u8());
        mContext.startService(intent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holder(parent, R.layout.mixmedia17_pic_item);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final VodBean bean = items.get(position);
        ((TextView) ((Holder) holder).get(R.id.title_tv)).setText(bean.getName());
        ((TextView) ((Holder) holder).get(R.id.title_tv)).setTextColor(position == selected ? 0xff33b0ff : 0xff333333);
        ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), ((Holder) holder).get(R.id.pic_iv), Util.toDip(120), Util.toDip(68));
        holder.itemView.setOnClickListener(v -> {
            // A null or empty outlink counts as none, so those items play in place.
            if (TextUtils.isEmpty(bean.getOutlink())) {
                // Passes the holder's current position, so the right row is selected even after
                // the list has changed.
                play(holder.getBindingAdapterPosition());
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("column_id", columnId);
            bundle.putString("offset", offset);
            Go2Util.goTo(mContext, "", bean.getOutlink(), "", bundle);
        });
    }
}
