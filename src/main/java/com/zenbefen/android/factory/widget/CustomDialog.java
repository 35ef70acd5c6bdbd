/*
 * Builds a dialog's layout in code: a vertical column padded 16dp holding a title and a button
 * row. setTitle and addButton return the dialog so calls can be chained before show().
 */
package com.zenbefen.android.factory.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.util.SizeUtils;

/**
 * A dialog with a title and a row of buttons; a button runs its listener (if any) and closes.
 */
public class CustomDialog extends Dialog {
    private final TextView title;
    private final LinearLayout buttons;

    public CustomDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = SizeUtils.dp2px(16);
        root.setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setPadding(0, 0, 0, pad);
        buttons = new LinearLayout(context);
        // The buttons sit at the row's end, in the order they were added.
        buttons.setGravity(Gravity.END);
        root.addView(title);
        root.addView(buttons);
        setContentView(root);
    }

    public CustomDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public CustomDialog addButton(String text, final View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        int pad = SizeUtils.dp2px(12);
        button.setPadding(pad, pad, pad, pad);
        // The listener runs before dismiss; a null listener just closes the dialog.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dismiss();
        });
        buttons.addView(button);
        return this;
    }
}
