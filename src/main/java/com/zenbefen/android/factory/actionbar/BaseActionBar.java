package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.Map;

/**
 * The common base of the top bars: it keeps the module data the bar was set up for and whether
 * the module hides the bar.
 */
public class BaseActionBar extends RelativeLayout {
    protected Map<String, String> module_data;
    protected boolean hide_actionBar;

    public BaseActionBar(Context context) {
        super(context);
    }

    public BaseActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    /**
     * Only the flag: the callers hide the bar themselves (HogeActionBarFragment, enabledActionBar);
     * the presenter page sets it on the transparent bar that keeps its back and share menus.
     */
    public void setHide_actionBar(boolean hide_actionBar) {
        this.hide_actionBar = hide_actionBar;
    }
}
