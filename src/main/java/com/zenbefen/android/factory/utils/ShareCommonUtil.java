/*
 * Two small view helpers: changing a view's visibility while ignoring a null view, and converting
 * dp to pixels through SizeUtils.
 */
package com.zenbefen.android.factory.utils;

import android.view.View;

import com.zenbefen.android.util.SizeUtils;

public class ShareCommonUtil {

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static int toDip(int dp) {
        return SizeUtils.dp2px(dp);
    }
}
