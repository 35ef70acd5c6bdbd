/*
 * Holds the text view of one tip item for FixedCommentTipsAdapter, looked up once when the holder
 * is created.
 */
package com.zenbefen.android.factory.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.app.rizhao.R;

class FixedCommentTipViewHolder extends RecyclerView.ViewHolder {

    TextView fixed_comment_tip;

    public FixedCommentTipViewHolder(View itemView) {
        super(itemView);
        fixed_comment_tip= (TextView) itemView.findViewById(R.id.fixed_comment_tip);
    }
}
