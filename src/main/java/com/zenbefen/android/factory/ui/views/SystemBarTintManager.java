/*
 * Sets one activity's status bar colour, given as an ARGB int, straight on its window.
 */
package com.zenbefen.android.factory.ui.views;

import android.app.Activity;

/**
 * Colours the status bar of one screen.
 */
public class SystemBarTintManager {
    private final Activity activity;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintColor(int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
