package com.zenbefen.android.factory.util.appdata;

import android.content.Context;
import android.content.Intent;

import com.zenbefen.android.factory.util.ConfigureUtils;

public class MultiAppsInitDateUtil {

    /**
     * Back to the cluster: the config read at start again, and its main screen on top.
     */
    public static void resetAppConfig(Context context) {
        ConfigureUtils.init(ConfigureUtils.readConfig());
        context.startActivity(new Intent(context, ConfigureUtils.getMainActivity())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
