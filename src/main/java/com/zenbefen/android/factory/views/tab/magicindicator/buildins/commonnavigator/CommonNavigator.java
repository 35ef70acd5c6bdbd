/*
 * Builds one title view per adapter entry into a horizontal LinearLayout and lays the adapter's
 * indicator over it. The selected index is kept in current: onPageSelected updates it, tells each
 * title whether it is selected and moves the indicator. onLayout re-sends the title rectangles and
 * the current position, because title positions are known only after layout. setAdjustMode must
 * come before setAdapter, since it only affects the layout params used when titles are added.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles (sharing the width equally in adjust mode) with an indicator over them.
 */
public class CommonNavigator extends FrameLayout {
    private final LinearLayout titles;
    private boolean adjustMode;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private int current;

    public CommonNavigator(Context context) {
        super(context);
        titles = new LinearLayout(context);
        addView(titles, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        // Old titles are dropped before the new ones are added.
        titles.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Title views must be Views that implement IPagerTitleView, because onPageSelected
            // casts each child to that interface.
            View title = (View) adapter.getTitleView(getContext(), i);
            // In adjust mode, width 0 with weight 1 splits the row equally; otherwise each title
            // takes its own width.
            titles.addView(title, adjustMode ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            // Added after the titles row, so the indicator is drawn over the titles.
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Reapplies the saved selection to the new titles, so a page chosen earlier stays marked.
        onPageSelected(current);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (indicator != null) {
            // Rectangles are in the titles row's coordinates, and list index i is title i.
            List<Rect> tabs = new ArrayList<>();
            for (int i = 0; i < titles.getChildCount(); i++) {
                View t = titles.getChildAt(i);
                tabs.add(new Rect(t.getLeft(), t.getTop(), t.getRight(), t.getBottom()));
            }
            indicator.onPositionDataProvide(tabs);
            // Offset 0 places the indicator exactly on the current tab after each layout.
            indicator.onPageScrolled(current, 0, 0);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        current = position;
        for (int i = 0; i < titles.getChildCount(); i++) {
            IPagerTitleView title = (IPagerTitleView) titles.getChildAt(i);
            if (i == position) {
                // Both onSelected and onDeselected receive the title's index and the total title
                // count.
                title.onSelected(i, titles.getChildCount());
            } else {
                title.onDeselected(i, titles.getChildCount());
            }
        }
        // Snaps the indicator to the selected tab with zero offset.
        onPageScrolled(position, 0, 0);
    }
}
