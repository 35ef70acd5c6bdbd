package com.zenbefen.android.factory.views;

import android.content.Context;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;

/**
 * The root of a column list whose column bar sits at the top: it knows the top bar and its height.
 */
public class NestedRelativeLayout extends RelativeLayout {
    protected int actionHeight;
    protected HogeActionBar actionBar;

    public NestedRelativeLayout(Context context) {
        super(context);
    }

    public void setActionHeight(int actionHeight) {
        this.actionHeight = actionHeight;
    }

    public void setActionBar(HogeActionBar actionBar) {
        this.actionBar = actionBar;
    }
}
