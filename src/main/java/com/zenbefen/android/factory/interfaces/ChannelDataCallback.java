package com.zenbefen.android.factory.interfaces;

/** Answers a channel's data request: whether it succeeded and the data. */
public interface ChannelDataCallback {
    void dataCallback(boolean isSuccess, Object object);
}
