package com.zenbefen.android.factory.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.VodBean;

/**
 * A row of the audio tab's picks: at creation it finds its views (initView), then sizes its
 * images (setImageSize); the adapter gives it the module sign, its data and its listeners.
 */
public class MediaStyle17BaseHolder extends RecyclerView.ViewHolder {
    protected Context mContext;
    public String sign;
    protected int picWidth, picHeight;

    public MediaStyle17BaseHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        initView();
        setImageSize();
    }

    public void initView() {
    }

    public void setImageSize() {
    }

    public void setData(VodBean bean, int position) {
    }

    public void setListener(VodBean bean) {
    }

    public <T extends View> T retrieveView(int id) {
        return itemView.findViewById(id);
    }
}
