package com.zenbefen.android.factory.listeners;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one click through per half second, so a double tap acts once.
 */
public abstract class OnClickEffectiveListener implements View.OnClickListener {
    private long lastClick;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick == 0 || now - lastClick > 500) {
            lastClick = now;
            onClickEffective(v);
        }
    }

    public abstract void onClickEffective(View v);
}
