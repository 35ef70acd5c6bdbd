package com.zenrodor.core;

import android.content.Context;

/**
 * Receives the pass-through channel's registration and messages.
 */
public interface ZenroDorPassThroughReceiver {

    void onRegisterSucceed(Context context, ZenroDorPlatform zenroDorPlatform);

    void onReceiveMessage(Context context, ZenroDorMessage zenroDorMessage);
}
