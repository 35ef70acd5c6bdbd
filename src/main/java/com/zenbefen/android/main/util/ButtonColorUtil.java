package com.zenbefen.android.main.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * The app's button look: a rounded shape in the main colour of the app config.
 */
public class ButtonColorUtil {

    public static Drawable getButtonColor() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ConfigureUtils.colorScheme_main);
        drawable.setCornerRadius(Util.toDip(4));
        return drawable;
    }
}
