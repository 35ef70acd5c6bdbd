/*
 * Tab title text view that swaps between two colours as the navigator selects and deselects it.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title in its selected or normal colour.
 */
public class MixMedia17SimplePagerTitleView extends TextView implements IPagerTitleView {
    private int normalColor, selectedColor;

    public MixMedia17SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /**
     * The normal colour is applied at once, so an unselected title is drawn correctly before any
     * selection event.
     */
    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        setTextColor(normalColor);
    }

    /**
     * Only stored; it takes effect at the next onSelected, and stays 0 if never set.
     */
    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }
}
