package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the phone vendor's push service (a device service, not rebuilt): registering hands
 * out one register id for this install, kept until unregisterPush.
 */
public class MiPushClient {

    private static final String SP = "vendor_push";
    private static final String KEY = "reg_id";

    public static String registerPush(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP, Context.MODE_PRIVATE);
        String regId = sp.getString(KEY, null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY, regId).commit();
        }
        return regId;
    }

    public static String getRegId(Context context) {
        return context.getSharedPreferences(SP, Context.MODE_PRIVATE).getString(KEY, null);
    }

    public static void unregisterPush(Context context) {
        context.getSharedPreferences(SP, Context.MODE_PRIVATE).edit().remove(KEY).commit();
    }
}
