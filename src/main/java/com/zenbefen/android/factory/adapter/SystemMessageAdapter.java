/*
 * Fills each recycled list_text_item row with a MessageBean's title, content and creation time,
 * read from the items list that DataListAdapter holds.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.bean.MessageBean;

import java.util.Map;

/**
 * The message centre's system messages: title, text and time per row.
 */
public class SystemMessageAdapter extends DataListAdapter {
    protected final Context mContext;

    public SystemMessageAdapter(Context context, Map<String, String> moduleData) {
        mContext = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates only when no view is recycled; otherwise the old row's texts are overwritten.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.list_text_item, parent, false);
        }
        // Every entry in items must be a MessageBean, or this cast throws ClassCastException.
        MessageBean bean = (MessageBean) items.get(position);
        ((TextView) view.findViewById(R.id.item_title)).setText(bean.getTitle());
        ((TextView) view.findViewById(R.id.item_brief)).setText(bean.getContent());
        ((TextView) view.findViewById(R.id.item_time)).setText(bean.getCreate_time());
        return view;
    }
}
