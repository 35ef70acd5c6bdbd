package com.zenbefen.android.widget.uikit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The older framework's dialogs: a list of choices, and a progress message.
 */
public class MMAlert {

    public interface OnAlertSelectId {
        void onClick(int whichButton);
    }

    /** The choices under the title; the exit button, when given, answers with the count of items. */
    public static Dialog showAlert(Context context, String title, final String[] items, String exit, final OnAlertSelectId alertDo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title)
                .setItems(items, (dialog, which) -> alertDo.onClick(which));
        if (exit != null) {
            builder.setNegativeButton(exit, (dialog, which) -> alertDo.onClick(items.length));
        }
        Dialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public static ProgressDialog showProgressDlg(Context context, String title, String message, boolean indeterminate,
                                                 boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return ProgressDialog.show(context, title, message, indeterminate, cancelable, cancelListener);
    }
}
