package com.zenbefen.android.factory.teenagermode;

import android.content.Context;
import android.content.Intent;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SharedPreferenceService;

/**
 * The youngsters (teenager) mode: switched on or off from a Flutter page; it is kept in the
 * settings ("isOpenYoungsters") and the app restarts at its main screen in the new mode.
 */
public class TeenagerModeUtils {
    public static final String KEY = "isOpenYoungsters";

    public static boolean isOpen(Context context) {
        return ConvertUtils.toBoolean(SharedPreferenceService.getInstance(context).get(KEY, "0"));
    }

    public static void openYoungsters(Context context, String isOpen) {
        String open = ConvertUtils.toBoolean(isOpen) ? "1" : "0";
        SharedPreferenceService.getInstance(context).put(KEY, open);
        Intent main = new Intent(context, ConfigureUtils.getMainActivity());
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        main.putExtra(KEY, open);
        context.startActivity(main);
    }
}
