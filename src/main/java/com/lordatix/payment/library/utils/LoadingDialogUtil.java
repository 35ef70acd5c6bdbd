/*
 * Keeps at most one non-cancelable progress dialog in a single shared instance; showing a new one
 * first closes the old, and the user cannot dismiss it, so each show needs a matching
 * closeLoadingDialog.
 */
package com.lordatix.payment.library.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog of the payment screens.
 */
public class LoadingDialogUtil {

    private static final LoadingDialogUtil instance = new LoadingDialogUtil();
    private ProgressDialog dialog;

    public static LoadingDialogUtil getInstance() {
        return instance;
    }

    public void showLoadingDialog(Context context, String message) {
        closeLoadingDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Only clears the field when no dialog is showing.
     */
    public void closeLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
