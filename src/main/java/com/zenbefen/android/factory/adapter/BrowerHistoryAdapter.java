/*
 * Shows browse history rows from DataListAdapter's shared item list, casting each item to
 * BrowseHistoryBean and writing its title and publish time into a list_text_item row.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.bean.BrowseHistoryBean;

import net.tsz.afinal.db.FinalDb;

import java.util.Map;

/**
 * The browse history rows: title and publish time.
 */
public class BrowerHistoryAdapter extends DataListAdapter {
    private final Context mContext;

    public BrowerHistoryAdapter(Context context, Map<String, String> moduleData, FinalDb fdb, int style) {
        mContext = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.list_text_item, parent, false);
        }
        // Every appended item must be a BrowseHistoryBean; anything else makes this cast throw
        // ClassCastException.
        BrowseHistoryBean bean = (BrowseHistoryBean) items.get(position);
        ((TextView) view.findViewById(R.id.item_title)).setText(bean.getTitle());
        ((TextView) view.findViewById(R.id.item_time)).setText(bean.getPublish_time());
        return view;
    }
}
