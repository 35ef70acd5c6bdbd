package com.zenbefen.android.factory.util;

import android.content.Context;

/**
 * The third-party analytics events of the original app; this app reports to none, so nothing is
 * sent.
 */
public class ThirdStatisticsReflectUtil {

    public static void onEventMAgent(Context context, String event, String sign) {
    }
}
