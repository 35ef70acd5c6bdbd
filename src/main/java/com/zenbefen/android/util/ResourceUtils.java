package com.zenbefen.android.util;

import com.zenbefen.android.factory.base.BaseApplication;

/**
 * The app's resources, without a Context at hand.
 */
public class ResourceUtils {

    public static int getColor(int id) {
        return BaseApplication.getInstance().getColor(id);
    }

    public static String getString(int id) {
        return BaseApplication.getInstance().getString(id);
    }
}
