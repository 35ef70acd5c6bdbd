package com.didiglobal.booster.instrument;

import android.widget.Toast;

/**
 * Stand-in for Booster's toast fix (com.didiglobal.booster.instrument.ShadowToast, not served by
 * any registry): it shows the toast.
 */
public class ShadowToast {

    public static void show(Toast toast) {
        toast.show();
    }
}
