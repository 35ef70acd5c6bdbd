package com.zenbefen.android.factory.fragment;

import com.zenbefen.android.factory.interfaces.MixMedia17VodChannelClickListener;

/**
 * A VOD column's programmes in the column list page, which hands it its host.
 */
public class MixMedia17ChannelSubFragment extends MixMedia17SubVodChannelFragment {
    private MixMedia17VodChannelClickListener listener;

    public void setMixMedia17VodChannelClickListener(MixMedia17VodChannelClickListener listener) {
        this.listener = listener;
    }
}
