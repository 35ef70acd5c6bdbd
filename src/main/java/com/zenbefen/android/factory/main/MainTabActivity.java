/*
 * Builds the main screen in code inside main_tab_layout. The title takes the app config's name and
 * navigation-bar colours, and each module of ConfigureUtils.mAppMap becomes a tappable row. A
 * right-side SlidingMenu is attached to the content, and its empty frame is filled with the
 * right-menu fragment through a fragment transaction. ModuleSwitcher gives older screens a static
 * way to open a module outside this activity.
 */
package com.zenbefen.android.factory.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;
import com.slidingmenu.lib.SlidingMenu;
import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.main.ModuleData;
import com.zenbefen.android.main.menu.MenuFrameRightFragmentForNewWX;
import com.zenbefen.android.util.SizeUtils;

import java.util.Map;

/**
 * The main screen: the app's name and the modules of the app config; a module opens through
 * Go2Util by its sign. A swipe to the left shows the right menu (MenuFrameRightFragmentForNewWX)
 * of its SlidingMenu.
 */
public class MainTabActivity extends BaseActivity {
    /** Switches the main screen to a module (the older screens' tab switch). */
    public static final ModuleSwitcher tabFragment = new ModuleSwitcher();

    /**
     * Uses the application context, so it can run from anywhere without an activity; the module's
     * ui value is the target, and the other arguments are empty.
     */
    public static class ModuleSwitcher {
        /** Opens the module whose sign is the module data's ui. */
        public void switchModual(ModuleData data) {
            Go2Util.goTo(BaseApplication.getInstance(), data.getUi(), "", "", null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab_layout);
        TextView title = findViewById(R.id.main_tab_title);
        // Falls back to the app_name string resource when the config has no name; the bar defaults
        // to #d81e06 with white text.
        title.setText(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "app_name", getString(R.string.app_name)));
        title.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarBackground", "#d81e06"));
        title.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"));
        LinearLayout modules = findViewById(R.id.main_tab_modules);
        // Rows follow the iteration order of mAppMap's values; each row's listener captures its
        // own module map.
        for (final Map<String, String> module : ConfigureUtils.mAppMap.values()) {
            TextView item = new TextView(this);
            item.setText(module.get("name"));
            item.setTextSize(17);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(SizeUtils.dp2px(16), 0, SizeUtils.dp2px(16), 0);
            item.setMinHeight(SizeUtils.dp2px(52));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The target is made by Go2Util.join from the module's sign alone, with this
                    // activity as the context.
                    Go2Util.goTo(MainTabActivity.this, Go2Util.join(module.get("sign"), "", null), "", "", null);
                }
            });
            modules.addView(item);
        }
        // In RIGHT mode the menu opens from the right edge; SLIDING_CONTENT slides only the
        // content view, so the window's title area is not moved.
        SlidingMenu menu = new SlidingMenu(this);
        menu.setMode(SlidingMenu.RIGHT);
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        FrameLayout frame = new FrameLayout(this);
        // The frame needs an id before the transaction below, because replace finds its container
        // by that id.
        frame.setId(R.id.main_right_menu);
        frame.setBackgroundColor(Color.WHITE);
        menu.setMenu(frame);
        // Commit schedules the transaction, which runs after onCreate, once the frame is already
        // in the menu; the fragment is given the SlidingMenu itself.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_right_menu, new MenuFrameRightFragmentForNewWX(menu)).commit();
    }
}
