package com.zenbefen.android.factory.views.popupview.listener;

import android.view.View;

/** The popup ad's clicks: its image (open the link) and its close button. */
public interface OnAdPopupClickListener {
    void open(String outlink, View v);

    void close();
}
