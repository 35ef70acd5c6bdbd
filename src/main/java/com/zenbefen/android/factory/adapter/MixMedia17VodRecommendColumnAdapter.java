/*
 * A horizontal row of recommended VodBean columns, each cell showing a picture and name at a fixed
 * width. A tap puts the column id into a bundle and calls Go2Util.goTo. The call passes a page
 * name built by joining the sign with "ModMixMediaStyle17RecommendList", together with the
 * column's outlink.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * The row of recommended columns (picture and name); a tap opens the column's recommended
 * programmes (page ModMixMediaStyle17RecommendList, or the column's outlink).
 */
public class MixMedia17VodRecommendColumnAdapter extends MixMedia17BaseAdapter<VodBean> {

    public MixMedia17VodRecommendColumnAdapter(Context context, String sign) {
        mContext = context;
        this.sign = sign;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = holder(parent, R.layout.mixmedia17_pic_item);
        // Gives every cell the same 120 dip width, which matches the 120 by 68 dip size the
        // picture is loaded at.
        holder.itemView.getLayoutParams().width = Util.toDip(120);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VodBean bean = items.get(position);
        ((TextView) ((Holder) holder).get(R.id.title_tv)).setText(bean.getName());
        ImageView pic = ((Holder) holder).get(R.id.pic_iv);
        ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), pic, Util.toDip(120), Util.toDip(68));
        holder.itemView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // Only the column id goes into the bundle; unlike the recommend list's outlink taps,
            // no offset is sent.
            bundle.putString("id", bean.getId());
            // The joined page name and the outlink are passed together in one call, and the title
            // argument is left empty.
            Go2Util.goTo(mContext, Go2Util.join(sign, "ModMixMediaStyle17RecommendList", null), bean.getOutlink(), "", bundle);
        });
    }
}
