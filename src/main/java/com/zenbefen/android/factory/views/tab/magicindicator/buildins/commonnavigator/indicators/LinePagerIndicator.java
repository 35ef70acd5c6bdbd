/*
 * Draws a coloured line under the pager's current tab that slides toward the next tab as the pager
 * scrolls. onPositionDataProvide must supply the tab bounds before onPageScrolled can place the
 * line. onPageScrolled turns a position and offset into a centre x and a width, then requests a
 * redraw. onDraw paints that span as a rectangle near the view's bottom.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A line at the bottom of the current tab, moving between tabs as the pager scrolls. Mode 2
 * (exactly) draws it lineWidth wide, centred; otherwise it spans the tab.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;
    /**
     * Set only by setColors, which needs at least one colour and uses just the first.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The list handed in is kept, not copied; an empty list makes onPageScrolled return at once.
     */
    private List<Rect> tabs = new ArrayList<>();
    /**
     * center and span start at 0, so until the first valid onPageScrolled the line has no width.
     */
    private float lineWidth, lineHeight, yOffset, center, span;
    private int mode;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setColors(Integer... colors) {
        paint.setColor(colors[0]);
    }

    @Override
    public void onPositionDataProvide(List<Rect> tabs) {
        this.tabs = tabs;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // An index outside the list leaves the line where it was.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        Rect from = tabs.get(position);
        // The target is clamped to the last tab, so on the last tab from and to match and the
        // centre stays put.
        Rect to = tabs.get(Math.min(position + 1, tabs.size() - 1));
        // Linear blend of the two centres, e.g. centres 100 and 300 at offset 0.25 give 150.
        center = from.exactCenterX() + (to.exactCenterX() - from.exactCenterX()) * positionOffset;
        // In the other modes the width is the tab being left, not blended toward the next tab.
        span = mode == MODE_EXACTLY ? lineWidth : from.width();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // E.g. height 48, yOffset 4 and lineHeight 6 fill y 38 to 44.
        float bottom = getHeight() - yOffset;
        canvas.drawRect(center - span / 2, bottom - lineHeight, center + span / 2, bottom, paint);
    }
}
