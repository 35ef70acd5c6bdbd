package com.zenrodor.core;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Joins the phone vendor's push service to the app: registers the device, hands out the vendor
 * register id and passes registrations and notification clicks on to the app's receivers.
 */
public class ZenroDorClient {

    public static String DEFAULT_PLATFORM = "xiaomi";

    private static ZenroDorClient instance;

    private ZenroDorLogger logger;
    private ZenroDorReceiver pushReceiver;
    private ZenroDorPassThroughReceiver passThroughReceiver;

    protected ZenroDorClient() {
    }

    public static synchronized ZenroDorClient getInstance() {
        if (instance == null) {
            instance = new ZenroDorClient();
        }
        return instance;
    }

    public void setLogger(ZenroDorLogger logger) {
        this.logger = logger;
    }

    public void setPushReceiver(ZenroDorReceiver pushReceiver) {
        this.pushReceiver = pushReceiver;
    }

    public void setPassThroughReceiver(ZenroDorPassThroughReceiver passThroughReceiver) {
        this.passThroughReceiver = passThroughReceiver;
    }

    /**
     * Registers this device with the default platform's push service and tells the receivers.
     */
    public void register(Context context) {
        String regId = MiPushClient.registerPush(context.getApplicationContext());
        ZenroDorPlatform platform = new ZenroDorPlatform(DEFAULT_PLATFORM, regId);
        log("register " + platform);
        if (pushReceiver != null) {
            pushReceiver.onRegisterSucceed(context, platform);
        }
        if (passThroughReceiver != null) {
            passThroughReceiver.onRegisterSucceed(context, platform);
        }
    }

    /**
     * Hands the platform with its register id to the callback, or null when the device is not
     * registered.
     */
    public void getRegisterId(Context context, GetRegisterIdCallback callback) {
        String regId = context == null ? null : MiPushClient.getRegId(context.getApplicationContext());
        callback.callback(regId == null ? null : new ZenroDorPlatform(DEFAULT_PLATFORM, regId));
    }

    /**
     * A notification of this app was clicked on the device.
     */
    public void onNotificationMessageClicked(Context context, ZenroDorMessage message) {
        log("clicked " + message);
        if (pushReceiver != null) {
            pushReceiver.onNotificationMessageClicked(context, message);
        }
    }

    /**
     * A pass-through message arrived.
     */
    public void onReceivePassThroughMessage(Context context, ZenroDorMessage message) {
        if (passThroughReceiver != null) {
            passThroughReceiver.onReceiveMessage(context, message);
        }
    }

    public void destroy(Context context, String platform, String passThroughPlatform) {
        log("destroy " + platform + " " + passThroughPlatform);
        MiPushClient.unregisterPush(context.getApplicationContext());
    }

    private void log(String msg) {
        if (logger != null) {
            logger.log("ZenroDor", msg);
        }
    }
}
