package com.zenbefen.android.main.share;

import android.content.Context;

/**
 * Keeps the Sina Weibo sign-in token in the app's preferences.
 */
public class AccessTokenKeeper {

    public static void clear(Context context) {
        context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
