/*
 * Centred text view that acts as the top bar's search box: setModuleData fills in the hint, and
 * the link and parameter bundle are later read from the same module data.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.Map;

/**
 * The search box of a top bar: shows the module's attrs/navigationSearchHint and leads to its
 * attrs/navigationSearchLink.
 */
public class ActionbarSearchLayout extends TextView {
    private Map<String, String> module_data;

    public ActionbarSearchLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Fixed at 200 by 30 dp and given as RelativeLayout params, so it is sized for a
        // RelativeLayout parent.
        setLayoutParams(new RelativeLayout.LayoutParams(SizeUtils.dp2px(200), SizeUtils.dp2px(30)));
    }

    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
        setText(ConfigureUtils.getMultiValue(module_data, "attrs/navigationSearchHint", "搜索"));
    }

    /**
     * Reads module_data as stored by setModuleData, so call that first.
     */
    public String getLink() {
        return ConfigureUtils.getMultiValue(module_data, "attrs/navigationSearchLink", "");
    }

    public Bundle getParamBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("sign", ConfigureUtils.getMultiValue(module_data, "sign", ""));
        return bundle;
    }
}
