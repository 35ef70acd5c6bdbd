/*
 * Binds one tab row per HarvestColumnBean: a picture when the column has one, and the column name
 * in a colour chosen by a single subscribed flag. Callers feed columns with appendData and switch
 * the colour with isSubscribe. Both calls redraw the whole list. Each bind reads the current flag,
 * so the name colours of all rows change together.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.bean.HarvestColumnBean;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter page's column tabs: each column's picture (when it has one) over its name; the
 * names are in the main colour while the presenter is subscribed, grey otherwise.
 */
public class ModHarvestStyle8PresenterInfoTabAdapter extends RecyclerView.Adapter<ModHarvestStyle8PresenterInfoTabAdapter.Holder> {
    private final Context mContext;
    /**
     * Only grows. appendData adds to the end and nothing here removes items, so passing the same
     * columns twice shows them twice.
     */
    private final List<HarvestColumnBean> columns = new ArrayList<>();
    /**
     * Starts false, so names are grey until isSubscribe(true) is called.
     */
    private boolean subscribed;

    public ModHarvestStyle8PresenterInfoTabAdapter(Context context, String sign) {
        mContext = context;
    }

    /**
     * Rebinds every row, not just one, because the colour of every name depends on this flag.
     */
    public void isSubscribe(boolean subscribed) {
        this.subscribed = subscribed;
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing columns and redraws. A null list throws from addAll.
     */
    public void appendData(List<HarvestColumnBean> data) {
        columns.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because the RecyclerView attaches the row itself.
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.harvest8_presenter_info_tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HarvestColumnBean column = columns.get(position);
        holder.name.setText(column.getName());
        holder.name.setTextColor(subscribed ? Variable.MAIN_COLOR : 0xff999999);
        // Visibility is set on every bind because holders are recycled. A row without a picture
        // that reuses a holder from a row with one would otherwise still show the old image view.
        holder.pic.setVisibility(TextUtils.isEmpty(column.getIndexpic()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(column.getIndexpic())) {
            // Loads only non-empty links, asking for an image of 80 by 45 dp converted to pixels.
            ImageLoaderUtil.loadingImg(mContext, column.getIndexpic(), holder.pic, SizeUtils.dp2px(80), SizeUtils.dp2px(45));
        }
    }

    @Override
    public int getItemCount() {
        return columns.size();
    }

    /**
     * Looks up the two views once per inflated row so binds don't search the layout again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView name;

        Holder(View view) {
            super(view);
            pic = view.findViewById(R.id.harvest8_presenter_info_tab_pic);
            name = view.findViewById(R.id.harvest8_presenter_info_tab_name);
        }
    }
}
