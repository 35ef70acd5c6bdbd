/*
 * Resolves the message resource and shows a progress dialog in one call, returning it so the
 * caller can dismiss it; the cancel listener runs only when cancelable is true.
 */
package com.zenbefen.android.core.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A shown progress dialog with the message.
 */
@SuppressWarnings("deprecation")
public class MMProgress {

    public static ProgressDialog showProgressDlg(Context context, String title, int msgRes, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancel) {
        return ProgressDialog.show(context, title, context.getString(msgRes), indeterminate, cancelable, cancel);
    }
}
