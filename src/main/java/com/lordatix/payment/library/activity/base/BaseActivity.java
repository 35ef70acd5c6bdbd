/*
 * Gives each payment screen a shared frame: the base layout's title bar is coloured and titled,
 * the status bar takes the given colour, and the screen's own layout is inflated into the frame's
 * content area.
 */
package com.lordatix.payment.library.activity.base;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;

/**
 * The payment library's screens: each draws its own title bar over its layout.
 */
public class BaseActivity extends Activity {

    /**
     * The colour strings go through Color.parseColor, so they must be forms such as "#ffffff";
     * statusBarColor is a colour resource id, not a colour value.
     */
    public void setContentView(int layoutResID, String titleBarColor, String titleColor, String title, int statusBarColor) {
        super.setContentView(R.layout.zy_activity_base);
        findViewById(R.id.zy_layout_title_bar).setBackgroundColor(Color.parseColor(titleBarColor));
        TextView titleView = findViewById(R.id.zy_tv_title);
        titleView.setTextColor(Color.parseColor(titleColor));
        titleView.setText(title);
        setTitle(title);
        getWindow().setStatusBarColor(getResources().getColor(statusBarColor));
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.zy_layout_content));
    }
}
