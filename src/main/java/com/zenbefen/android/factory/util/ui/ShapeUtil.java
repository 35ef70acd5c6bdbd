package com.zenbefen.android.factory.util.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ShapeUtil {

    /** A rounded rectangle of the radius (px) filled with the colour. */
    public static Drawable getDrawable(int radius, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        return drawable;
    }

    /** As above with an outline of the width (px) and colour. */
    public static Drawable getDrawable(int radius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = (GradientDrawable) getDrawable(radius, fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
