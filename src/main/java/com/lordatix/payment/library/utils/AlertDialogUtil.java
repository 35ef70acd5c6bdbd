package com.lordatix.payment.library.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Short messages of the payment screens.
 */
public class AlertDialogUtil {

    public static void alertNetError(Activity activity) {
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity).setMessage("网络异常,请检查网络后重试").setPositiveButton("确定", null).show();
        }
    }

    /** Shows the message for duration ms; with finish the screen closes with it. */
    public static void alert(final Activity activity, String message, int duration, final boolean finish) {
        if (activity.isFinishing()) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(message).show();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            dialog.dismiss();
            if (finish) {
                activity.finish();
            }
        }, duration);
    }
}
