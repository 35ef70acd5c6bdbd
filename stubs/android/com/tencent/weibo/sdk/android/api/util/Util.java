package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

/**
 * Stand-in for Tencent Weibo's SDK util (a sign-in service): clears the token it keeps in the
 * app's preferences.
 */
public class Util {

    public static void clearSharePersistent(Context context) {
        context.getSharedPreferences("tencent_weibo", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
