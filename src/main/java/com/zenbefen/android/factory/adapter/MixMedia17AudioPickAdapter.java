/*
 * Shows each VodBean pick as two rows: the even position holds its title row and the next odd
 * position holds its sub-item row. Both rows bind the same bean and get the adapter's sign before
 * their data is set.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.view.MediaStyle17AudioItemUI1;
import com.zenbefen.android.factory.view.MediaStyle17AudioItemUI2;
import com.zenbefen.android.factory.view.MediaStyle17BaseHolder;

/**
 * The audio tab's picks: each pick is its title row (MediaStyle17AudioItemUI2, with the link to
 * its recommendations) followed by a row of its first two sub-items (MediaStyle17AudioItemUI1).
 */
public class MixMedia17AudioPickAdapter extends MixMedia17BaseAdapter<VodBean> {
    private static final int TITLE = 2, SUB_ITEMS = 1;

    public MixMedia17AudioPickAdapter(Context context, String sign) {
        mContext = context;
        this.sign = sign;
    }

    @Override
    public int getItemCount() {
        // Two rows per pick; for example, 3 picks give 6 rows.
        return items.size() * 2;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, position 4 is the TITLE row of pick 2 and position 5 is its SUB_ITEMS row.
        return position % 2 == 0 ? TITLE : SUB_ITEMS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TITLE ? new MediaStyle17AudioItemUI2(mContext, parent) : new MediaStyle17AudioItemUI1(mContext, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaStyle17BaseHolder row = (MediaStyle17BaseHolder) holder;
        // Integer division sends both rows of a pick to one bean: positions 4 and 5 both give 4 /
        // 2 = 5 / 2 = 2.
        VodBean bean = items.get(position / 2);
        row.sign = sign;
        row.setData(bean, position / 2);
        row.setListener(bean);
    }
}
