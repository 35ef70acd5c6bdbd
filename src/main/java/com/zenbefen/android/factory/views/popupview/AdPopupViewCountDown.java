package com.zenbefen.android.factory.views.popupview;

import android.content.Context;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;

/**
 * The popup ad with a countdown (seconds, 5 when none is given): the seconds left show in
 * R.id.ad_countdown and the popup closes itself at 0.
 */
public class AdPopupViewCountDown extends AdPopupViewBase {
    private int left;
    private final TextView countView;

    public AdPopupViewCountDown(Context context) {
        this(context, 5);
    }

    public AdPopupViewCountDown(Context context, int seconds) {
        super(context);
        left = seconds > 0 ? seconds : 5;
        countView = findViewById(R.id.ad_countdown);
        countView.setVisibility(VISIBLE);
        tick();
    }

    private void tick() {
        countView.setText(left + "s");
        postDelayed(() -> {
            if (--left <= 0) {
                close();
            } else {
                tick();
            }
        }, 1000);
    }
}
