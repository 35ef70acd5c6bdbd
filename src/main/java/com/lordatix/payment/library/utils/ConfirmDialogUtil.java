/*
 * Shows a two-button question; either listener may be null, in which case that button only
 * dismisses the dialog.
 */
package com.lordatix.payment.library.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A question with "确定" and "取消".
 */
public class ConfirmDialogUtil {

    public static void show(Activity activity, String message, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("确定", ok).setNegativeButton("取消", cancel).show();
    }
}
