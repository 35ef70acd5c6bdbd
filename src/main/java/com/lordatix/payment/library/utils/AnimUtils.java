package com.lordatix.payment.library.utils;

import android.app.Activity;

/**
 * The transition of a payment screen opening.
 */
public class AnimUtils {

    public static void startOverridePendingTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
