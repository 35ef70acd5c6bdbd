/*
 * Shows a list of sort titles in which at most one position, tracked by selectPos, is drawn in the
 * main colour for both text and underline. Clicking a different item moves the selection, rebinds
 * every row and then tells the registered listener. Clicking the item that is already selected
 * does nothing. setData replaces the list but ignores null.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.bean.ModHarvestSortBean;

import java.util.ArrayList;

public class ModHarvestStyle8SortAdapter extends RecyclerView.Adapter<ModHarvestStyle8SortAdapter.Holder> {
    private Context mContext;
    private int main_color;
    private ArrayList<ModHarvestSortBean> mList;
    /**
     * Starts at 0, so the first item is highlighted until setCheckedPosition is called. A value
     * outside the list highlights no row.
     */
    private int selectPos;
    private int default_line_color;
    private int default_text_color;
    private onItemClickListener listener;

    public ModHarvestStyle8SortAdapter(Context mContext, int main_color, ArrayList<ModHarvestSortBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        this.main_color = main_color;
        // Unselected rows use these fixed ARGB colours for the underline and the text.
        this.default_line_color = 0xffe7eaef;
        this.default_text_color = 0xff666666;
    }

    public void setCheckedPosition(int pos) {
        this.selectPos = pos;
        // A full refresh repaints both the previously selected row and the newly selected one.
        notifyDataSetChanged();
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setData(ArrayList<ModHarvestSortBean> datas) {
        // A null argument is ignored, which keeps the current list. selectPos is not reset here in
        // either case.
        if (datas != null) {
            this.mList = datas;
            notifyDataSetChanged();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.harvest8_sort_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final ModHarvestSortBean bean = mList.get(position);
        holder.itemSortName.setText(bean.getTitle());
        if (selectPos == position) {
            holder.itemSortName.setTextColor(main_color);
            holder.itemSortLine.setBackgroundColor(main_color);
        } else {
            holder.itemSortName.setTextColor(default_text_color);
            holder.itemSortLine.setBackgroundColor(default_line_color);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-clicking the selected item returns early, so the listener fires only when the
                // selection actually changes.
                if (selectPos == position) {
                    return;
                }
                // The selection is updated before the listener runs, so getSelectPos() inside the
                // callback already returns the new position.
                setCheckedPosition(position);
                if (listener != null) {
                    // position is the value captured at bind time for this row.
                    listener.onItemClickListener(bean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        private TextView itemSortName;
        private View itemSortLine;

        private void assignViews(View view) {
            itemSortName = (TextView) view.findViewById(R.id.item_sort_name);
            itemSortLine = view.findViewById(R.id.item_sort_line);
        }

        public Holder(View itemView) {
            super(itemView);
            assignViews(itemView);
        }
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public interface onItemClickListener {
        void onItemClickListener(ModHarvestSortBean sortBean, int position);
    }
}
