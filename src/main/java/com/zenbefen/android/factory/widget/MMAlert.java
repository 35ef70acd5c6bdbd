package com.zenbefen.android.factory.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.zenbefen.android.app.rizhao.R;

/**
 * The profile screen's dialogs: a titled text input (OK hands the text on, the buttons in the
 * given colour) and a dialog around a view, sized w x h.
 */
public class MMAlert {

    public interface OnDialogClick {
        void onOkListener(String content);

        void onCancelListener(EditText et);

        void onClickPreListener(EditText et);
    }

    public static Dialog showInputDialog(Context context, String title, int color, OnDialogClick click) {
        return showInputDialog(context, title, color, false, click);
    }

    /** singleLine keeps the input to one line. */
    public static Dialog showInputDialog(Context context, String title, int color, boolean singleLine, final OnDialogClick click) {
        final EditText et = new EditText(context);
        et.setId(R.id.mmalert_input);
        et.setSingleLine(singleLine);
        click.onClickPreListener(et);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(et)
                .setPositiveButton(R.string.user_confirm, (d, w) -> click.onOkListener(et.getText().toString()))
                .setNegativeButton(R.string.user_cancel, (d, w) -> click.onCancelListener(et)).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color);
        return dialog;
    }

    public static Dialog showAlert(Activity activity, View view, boolean cancelable, int width, int height) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.show();
        dialog.getWindow().setLayout(width, height);
        return dialog;
    }
}
