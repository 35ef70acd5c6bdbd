package com.zenbefen.android.factory.util;

import android.content.Context;

/**
 * Right-menu actions that are no route: "goSign" checks the member in.
 */
public class SpecialGo2Util {

    /**
     * @return whether the action was handled here
     */
    public static boolean actionBarRightAction(Context context, String sign, String action) {
        if (Go2Constants.ACTION_GO_SIGN.equals(action)) {
            ConfigureUtils.checkInBase(context, sign);
            return true;
        }
        return false;
    }
}
