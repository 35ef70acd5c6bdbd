package com.zenbefen.android.factory.util;

import android.content.Context;

/**
 * Third-party analytics events; this app reports to no analytics service, so nothing is sent.
 */
public class ThirdStatisticsReflectUtil {

    public static void onEventMAgent(Context context, String event, String sign) {
    }
}
