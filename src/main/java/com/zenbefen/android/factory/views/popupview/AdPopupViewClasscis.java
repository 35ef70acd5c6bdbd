package com.zenbefen.android.factory.views.popupview;

import android.content.Context;

/** The classic popup ad: image and close button. */
public class AdPopupViewClasscis extends AdPopupViewBase {
    public AdPopupViewClasscis(Context context) {
        super(context);
    }
}
