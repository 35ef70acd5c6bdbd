/*
 * Inflates the given layout, which must contain a ViewPager with id tag_pager and a LinearLayout
 * with id tag_bar, and wraps the bar in a ColumnBar. The highlight colour comes from the module's
 * colorScheme, falling back to the global config's value and then to a fixed default. ColumnBar
 * registers a page-change listener on the pager, so swipes and title taps both end in select,
 * which colours the title at the current index. Titles appear only after setTagsList and
 * showColunmBar, and the pager's adapter is set by callers through getViewPager.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Pages with a bar of tab titles over them (layout with ids tag_bar and tag_pager); a tapped
 * title opens its page, the current one is drawn in the module's colour.
 */
public class SimplePagerView extends FrameLayout {
    private final ViewPager pager;
    private final ColumnBar bar;

    public SimplePagerView(Context context, int layoutRes, Map<String, String> moduleData, HogeActionBar actionBar) {
        super(context);
        LayoutInflater.from(context).inflate(layoutRes, this, true);
        pager = findViewById(R.id.tag_pager);
        // pager must already be assigned here, because ColumnBar's constructor adds a listener to
        // it.
        bar = new ColumnBar(findViewById(R.id.tag_bar),
                ConfigureUtils.getMultiColor(moduleData, "attrs/colorScheme", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#d81e06")));
    }

    public void enableTabBar(boolean enable) {
        // Hides only the title row; swiping between pages still works.
        bar.layout.setVisibility(enable ? VISIBLE : GONE);
    }

    /** The pages; the screen shows them through the pager adapter it sets. */
    public void setViews(ArrayList<View> views) {
    }

    public ViewPager getViewPager() {
        return pager;
    }

    public ColumnBar getCompColumnBarBase() {
        return bar;
    }

    /** The row of tab titles. */
    public class ColumnBar {
        final LinearLayout layout;
        private final int color;
        private ArrayList<TabData> tags = new ArrayList<>();

        ColumnBar(LinearLayout layout, int color) {
            this.layout = layout;
            this.color = color;
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    select(position);
                }
            });
        }

        /**
         * Stores the list as given; nothing is redrawn until showColunmBar runs.
         */
        public ColumnBar setTagsList(ArrayList<TabData> tags) {
            this.tags = tags;
            return this;
        }

        public void showColunmBar() {
            // Cleared first so that repeated calls do not pile up titles.
            layout.removeAllViews();
            for (int i = 0; i < tags.size(); i++) {
                final int page = i;
                TextView title = new TextView(getContext());
                title.setText(tags.get(i).getTitle());
                title.setGravity(Gravity.CENTER);
                title.setOnClickListener(v -> pager.setCurrentItem(page));
                // Width 0 with weight 1 gives every title an equal share of the row.
                layout.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            // Colours the titles to match the pager's current page, which may already be past 0.
            select(pager.getCurrentItem());
        }

        /**
         * Bar child i matches page i; a position beyond the last title leaves every title grey.
         */
        private void select(int position) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                ((TextView) layout.getChildAt(i)).setTextColor(i == position ? color : Color.parseColor("#666666"));
            }
        }
    }
}
