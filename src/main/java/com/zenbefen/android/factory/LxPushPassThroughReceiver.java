/*
 * Handles pass-through callbacks from the push SDK by logging them only: the platform on
 * registration and the message on receipt. Null arguments are skipped, and it takes no other
 * action.
 */
package com.zenbefen.android.factory;

import android.content.Context;

import com.zenbefen.android.util.LogUtil;
import com.zenrodor.core.ZenroDorMessage;
import com.zenrodor.core.ZenroDorPassThroughReceiver;
import com.zenrodor.core.ZenroDorPlatform;

public class LxPushPassThroughReceiver implements ZenroDorPassThroughReceiver {
    private static final String TAG = "ZenroDor";

    @Override
    public void onRegisterSucceed(Context context, ZenroDorPlatform zenroDorPlatform) {
        if (zenroDorPlatform != null) {
            LogUtil.i(TAG, zenroDorPlatform.toString());
        }
    }

    @Override
    public void onReceiveMessage(Context context, ZenroDorMessage zenroDorMessage) {
        if (zenroDorMessage != null) {
            LogUtil.i(TAG, zenroDorMessage.toString());
        }
    }
}
