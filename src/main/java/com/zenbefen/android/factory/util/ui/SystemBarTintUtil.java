package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;

import java.util.Map;

/**
 * The status bar: its colour follows the screen's top bar, and its icons are dark or light.
 */
public class SystemBarTintUtil {

    /**
     * Tints the status bar with color, or with the bar's colour when color is 0.
     */
    public static SystemBarTintManager initBarFragmentForLollipop(Activity activity, int color, RelativeLayout layout,
                                                                  Map<String, String> module_data, BaseActionBar actionBar) {
        SystemBarTintManager manager = new SystemBarTintManager(activity);
        if (color == 0 && actionBar != null && actionBar.getBackground() instanceof ColorDrawable) {
            color = ((ColorDrawable) actionBar.getBackground()).getColor();
        }
        manager.setStatusBarTintColor(color);
        return manager;
    }

    /** Dark icons on the status bar. */
    public static void StatusBarDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Light icons on the status bar. */
    public static void StatusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
