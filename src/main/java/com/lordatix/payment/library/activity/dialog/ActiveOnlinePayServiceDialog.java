/*
 * Builds a title-less dialog from its own layout whose close button dismisses it; Builder.create
 * makes a new dialog on each call and leaves showing it to the caller.
 */
package com.lordatix.payment.library.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.zenbefen.android.app.rizhao.R;

/**
 * Tells a member that online payment is not activated for them; it only closes.
 */
public class ActiveOnlinePayServiceDialog extends Dialog {

    public ActiveOnlinePayServiceDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public ActiveOnlinePayServiceDialog create() {
            final ActiveOnlinePayServiceDialog dialog = new ActiveOnlinePayServiceDialog(context);
            // The no-title feature must be requested before the content view is set, or the
            // platform rejects the request.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.zy_dialog_active_online_pay_service);
            dialog.findViewById(R.id.zy_btn_active_online_pay_close).setOnClickListener(v -> dialog.dismiss());
            return dialog;
        }
    }
}
