package com.zenbefen.android.factory.util;

import android.graphics.Color;

public class ColorUtil {

    /** The colour with the alpha (0..255). */
    public static int changeAlpha(int color, int alpha) {
        return (color & 0x00ffffff) | (alpha << 24);
    }

    /** "#rrggbb" or "#aarrggbb"; transparent when it does not parse. */
    public static int getColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }
}
