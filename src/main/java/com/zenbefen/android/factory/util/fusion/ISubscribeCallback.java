package com.zenbefen.android.factory.util.fusion;

/**
 * The answer to a subscribe or unsubscribe (SubscribeActionUtil.goSubscribe).
 */
public interface ISubscribeCallback {
    void startSubscribe(boolean isSubscribe);

    void subscribeSuccess(boolean isSubscribe, String msg);

    void subscribeError(boolean isSubscribe, String error);
}
