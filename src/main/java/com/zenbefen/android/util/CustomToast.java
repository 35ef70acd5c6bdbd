/*
 * Toast helpers: the typed showToast overloads pass the text to ToastUtil and ignore the type,
 * while makeText and the two-argument showToast build a platform Toast, short by default.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.widget.Toast;

import com.zenbefen.android.factory.util.ui.ToastUtil;

/**
 * The app's toast; the type (0 plain, 100 failure, 101/102 success) picks no other look here.
 */
public class CustomToast {

    public static void showToast(Context context, String msg, int type) {
        ToastUtil.showToast(context, msg);
    }

    public static void showToast(Context context, int resId, int type) {
        // The resource id is turned into text through the context first, so this typed path
        // reaches ToastUtil with a string.
        showToast(context, context.getString(resId), type);
    }

    /** The older screens' plain toasts. */
    public static Toast makeText(Context context, String msg, int duration) {
        return Toast.makeText(context, msg, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    public static void showToast(Context context, String msg) {
        makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
