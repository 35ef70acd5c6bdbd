package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.util.ui.ToastUtil;

/**
 * The credits a member earned by an action, shown in the middle of the screen.
 */
public class ShareCallBack {

    public static void showScoreAnimofCenterText(Context context, String credit, String text, int type, boolean center) {
        ToastUtil.showToast(context, credit + text);
    }
}
