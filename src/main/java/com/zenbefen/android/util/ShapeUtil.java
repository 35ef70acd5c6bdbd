/*
 * Rounded-rectangle backgrounds; the outlined form takes the filled one from the factory ShapeUtil
 * and adds a stroke.
 */
package com.zenbefen.android.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Rounded backgrounds: filled, or filled with an outline.
 */
public class ShapeUtil {

    public static Drawable getDrawable(int radius, int color) {
        return com.zenbefen.android.factory.util.ui.ShapeUtil.getDrawable(radius, color);
    }

    public static Drawable getDrawable(int radius, int fillColor, int strokeWidth, int strokeColor) {
        // The cast holds only when the factory helper returns a GradientDrawable; otherwise it
        // throws ClassCastException.
        GradientDrawable d = (GradientDrawable) getDrawable(radius, fillColor);
        d.setStroke(strokeWidth, strokeColor);
        return d;
    }
}
