package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * The tabs of a CommonNavigator: how many, each one's title view, and the indicator.
 */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
