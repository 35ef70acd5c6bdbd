/*
 * Holds at most one CommonNavigator as its only child and forwards the pager's scroll and
 * selection callbacks to it; callers must wire a ViewPager's listener to these methods. Before
 * setNavigator is called, the callbacks do nothing.
 */
package com.zenbefen.android.factory.views.tab.magicindicator;

import android.content.Context;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * A tab strip that follows a ViewPager: the pager's events are passed on to its navigator.
 */
public class MagicIndicator extends FrameLayout {
    private CommonNavigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public void setNavigator(CommonNavigator navigator) {
        this.navigator = navigator;
        // Replaces any earlier navigator instead of stacking them.
        removeAllViews();
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
    }
}
