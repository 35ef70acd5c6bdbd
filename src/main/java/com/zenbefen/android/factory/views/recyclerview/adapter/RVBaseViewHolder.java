package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * A row's views, looked up once by id.
 */
public class RVBaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public RVBaseViewHolder(View itemView) {
        super(itemView);
    }

    public View retrieveView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public void setTextView(int id, String text) {
        ((TextView) retrieveView(id)).setText(text);
    }

    public void setTexColor(int id, int color) {
        ((TextView) retrieveView(id)).setTextColor(color);
    }

    /** The image of the url (w x h px), the default image until it has loaded. */
    public void setImageView(int id, String url, int width, int height, int defaultRes) {
        ImageLoaderUtil.loadingImg(itemView.getContext(), url, (ImageView) retrieveView(id), defaultRes);
    }
}
