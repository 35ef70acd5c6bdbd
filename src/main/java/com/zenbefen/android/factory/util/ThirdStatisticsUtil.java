package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;

/**
 * Third-party analytics actions; this app reports to no analytics service, so nothing is sent.
 */
public class ThirdStatisticsUtil {

    public static void onEventSHW(Bundle data, String event) {
    }

    public static void onNormalAction(Context context, String title, String preAction, String id, String module, String action) {
    }
}
