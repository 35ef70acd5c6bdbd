package com.zenbefen.android.factory.adapter;

import android.content.Context;

/**
 * The message centre's direct messages: the other member, the last text and its time per row.
 */
public class ChatMessageAdapter extends SystemMessageAdapter {

    public ChatMessageAdapter(Context context, String sign, String relatedDirectMessageDetail) {
        super(context, null);
    }
}
