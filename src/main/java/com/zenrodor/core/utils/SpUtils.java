package com.zenrodor.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrodor.core.lx.LxPushSDK;

/**
 * The SDK's stored values, in SharedPreferences of the context the SDK was started with. Before
 * the start nothing is stored and the defaults are read.
 */
public class SpUtils {

    private static final String NAME = "zenrodor_push";

    private static SharedPreferences getSp() {
        Context context = LxPushSDK.getContext();
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveData(String key, String value) {
        SharedPreferences sp = getSp();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static String getData(String key, String defValue) {
        SharedPreferences sp = getSp();
        return sp == null ? defValue : sp.getString(key, defValue);
    }
}
