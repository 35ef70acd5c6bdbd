/*
 * Shows a list of preset comment tips as tappable text items in a RecyclerView. Each bound item
 * forwards taps to the OnItemClickListener set through setOnItemClickListener, passing the text
 * view and its current adapter position.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.app.rizhao.R;

import java.util.List;

public class FixedCommentTipsAdapter extends RecyclerView.Adapter<FixedCommentTipViewHolder>{
    private List<String> tips;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public FixedCommentTipsAdapter(List<String> tips, Context context) {
        this.tips = tips;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public FixedCommentTipViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(context).inflate(R.layout.comment_fixed_tips,null);
        return new FixedCommentTipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FixedCommentTipViewHolder holder, int position) {
        holder.fixed_comment_tip.setText(tips.get(position));
        holder.fixed_comment_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                     // getLayoutPosition is read at tap time rather than captured at bind time, so
                     // it reflects the item's position after later layout changes.
                     onItemClickListener.onItemClick(holder.fixed_comment_tip,holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both yield 0 items.
        return tips==null||tips.size()==0?0:tips.size();
    }



    /**
     * Receives the tapped text view and its position, which indexes into the tips list.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
