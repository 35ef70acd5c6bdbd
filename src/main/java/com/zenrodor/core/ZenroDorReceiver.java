package com.zenrodor.core;

import android.content.Context;

/**
 * Receives the push platform's registration and the clicks on notifications.
 */
public abstract class ZenroDorReceiver {

    public abstract void onRegisterSucceed(Context context, ZenroDorPlatform zenroDorPlatform);

    public abstract void onNotificationMessageClicked(Context context, ZenroDorMessage zenroDorMessage);
}
