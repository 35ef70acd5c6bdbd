/*
 * Flow layout whose onMeasure and onLayout walk the children with the same wrap rule, so the
 * positions laid out are the ones that were measured. A child starts a new row when it is not
 * first in its row and its right edge would pass the width. Children and rows are spaced by GAP.
 */
package com.zenbefen.android.main.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, starting a new row when the next child does not fit.
 */
public class NewlineLayout extends ViewGroup {
    /**
     * Raw pixels, not scaled for screen density.
     */
    private static final int GAP = 16;

    public NewlineLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child may take at most the full width; the parent's height spec is passed
            // through unchanged.
            measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), heightMeasureSpec);
            // The x > 0 test gives a child wider than the row a row of its own, instead of leaving
            // an empty row before it. For example, with width 100 and children 40 wide: the first
            // is at 0, the second at 56, and the third (112 + 40 > 100) wraps.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + GAP;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + GAP;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The height is the offset of the last row plus that row's tallest child; the GAP after
        // each child never adds width.
        setMeasuredDimension(width, y + rowHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Must stay the same rule as in onMeasure, otherwise the measured height would not
            // match the rows laid out.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + GAP;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + GAP;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
