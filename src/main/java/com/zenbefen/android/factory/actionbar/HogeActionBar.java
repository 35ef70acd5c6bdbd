/*
 * Builds the bar in code as a RelativeLayout holding a left box, a right box, a centred title
 * holder and a bottom divider. Every back view and menu is registered in one id-to-view map and
 * tagged with its id, so the shared onClick reports that id to the listener and getMenu,
 * removeMenu and re-adds find the view again. The title text view is kept across calls even while
 * a custom title view is shown in its place.
 */
package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.SizeUtils;

/**
 * The top bar: a back view on the left (menu id -2), a title in the centre and menus on the
 * right, each reported to the OnMenuClickListener with its id, and a divider line at the bottom.
 * Its height is the app config's attrs/navigationBarHeight (44dp by default).
 */
public class HogeActionBar extends BaseActionBar implements View.OnClickListener {
    public static final int BACK_ID = -2;

    public interface OnMenuClickListener {
        void onMenuClick(int mid, View v);
    }

    public interface OnBackLongClickListener {
        void OnBackLongClickListener(int mid, View v);
    }

    private final LinearLayout leftLayout, rightLayout;
    private final RelativeLayout centerLayout;
    private final View divider;
    /**
     * Holds the back view under BACK_ID and each menu or left view under its own id; an id maps to
     * at most one view at a time.
     */
    private final SparseArray<View> menus = new SparseArray<>();
    private TextView titleView;
    /**
     * Whatever view is in the centre now: the title text view or a custom one.
     */
    private View titleOrView;
    private ImageView backView;
    /**
     * Whether setTitleColor also tints backView.
     */
    private boolean tintBack;
    private ProgressBar progressBar;
    private OnMenuClickListener menuClickListener;
    private OnBackLongClickListener backLongClickListener;

    public HogeActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The config value is in dp; with no value set, 44dp is converted to pixels here.
        int height = SizeUtils.dp2px(ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/navigationBarHeight", 44));
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        setBackground(new ColorDrawable(Color.WHITE));
        leftLayout = addBox(ALIGN_PARENT_LEFT);
        rightLayout = addBox(ALIGN_PARENT_RIGHT);
        centerLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        clp.addRule(CENTER_IN_PARENT);
        // Centred in the whole bar rather than between the side boxes, so the title stays in the
        // middle whatever the boxes hold, and a long title can run under them.
        addView(centerLayout, clp);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        titleView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        setTitleView(titleView);
        divider = new View(context);
        // One pixel high; it has no background until setDividerColor is called, so it draws
        // nothing by default.
        RelativeLayout.LayoutParams dlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dlp.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, dlp);
    }

    private LinearLayout addBox(int rule) {
        LinearLayout box = new LinearLayout(getContext());
        box.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        addView(box, lp);
        return box;
    }

    public void setMenuClickListener(OnMenuClickListener listener) {
        menuClickListener = listener;
    }

    public void setOnBackLongClickListener(OnBackLongClickListener listener) {
        backLongClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (menuClickListener != null) {
            // Each view given this listener has an Integer tag from setBackView or addTo, so the
            // cast holds for them.
            menuClickListener.onMenuClick((Integer) v.getTag(), v);
        }
    }

    /**
     * The bar's progress bar, with RelativeLayout params for the caller to place it.
     */
    public ProgressBar initActionBarProgressBar() {
        // Created once and reused; the bar never adds it to itself, so the caller must place it.
        if (progressBar == null) {
            progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2px(2)));
        }
        return progressBar;
    }

    public void hideProgress() {
        // Does nothing when the progress bar was never created.
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
    }

    /**
     * A bar over the content (not above it) draws no divider.
     */
    public void setBelowActionBar(boolean below) {
        divider.setVisibility(below ? VISIBLE : GONE);
    }

    public void setBackView(int resId) {
        setBackView(resId, true);
    }

    /**
     * @param tint whether the icon takes the title colour (a back arrow does, a logo does not)
     */
    public void setBackView(int resId, boolean tint) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(resId);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(44), LayoutParams.MATCH_PARENT));
        // tintBack is set after setBackView(view), which resets it to false.
        setBackView(view);
        tintBack = tint;
        if (tint) {
            // Takes the title's current colour; setTitleColor re-tints it later.
            view.setColorFilter(titleView.getCurrentTextColor());
        }
    }

    public void setBackView(View view) {
        // The previous back view held in backView is removed from the left box before the new one
        // is added.
        if (backView != null) {
            leftLayout.removeView(backView);
        }
        // Only an ImageView is kept, since setTitleColor tints through setColorFilter.
        backView = view instanceof ImageView ? (ImageView) view : null;
        tintBack = false;
        view.setTag(BACK_ID);
        view.setOnClickListener(this);
        view.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (backLongClickListener != null) {
                    backLongClickListener.OnBackLongClickListener(BACK_ID, v);
                }
                // Without a listener the long press is not consumed.
                return backLongClickListener != null;
            }
        });
        menus.put(BACK_ID, view);
        // Inserted at index 0 so the back view stays leftmost even after addLeftView calls.
        leftLayout.addView(view, 0);
    }

    /** The older screens' name for setBackView. */
    public void setActionView(int resId) {
        setBackView(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        // Puts the text view back in the centre, replacing any custom title view.
        setTitleView(titleView);
    }

    /**
     * Puts the view in the title place; it is given RelativeLayout params if it has none.
     */
    public void setTitleView(View view) {
        if (titleOrView != null) {
            centerLayout.removeView(titleOrView);
        }
        // Params of another type are replaced so the centre holder can lay the view out;
        // RelativeLayout params already set are kept.
        if (!(view.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            view.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        titleOrView = view;
        centerLayout.addView(view);
    }

    public View getTitleView() {
        return titleOrView;
    }

    public View getCenterLayout() {
        return centerLayout;
    }

    public void setTitleColor(int color) {
        // Changes the text view even while a custom title view is shown.
        titleView.setTextColor(color);
        if (tintBack && backView != null) {
            backView.setColorFilter(color);
        }
    }

    public void setTitleTextSize(float size) {
        titleView.setTextSize(size);
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    /**
     * The image when there is one, else the colour.
     */
    public void setConfigBackground(Drawable drawable, int color) {
        if (drawable != null) {
            setBackground(drawable);
        } else {
            setBackgroundColor(color);
        }
    }

    /**
     * Null when no view is registered under the id.
     */
    public View getMenu(int mid) {
        return menus.get(mid);
    }

    /**
     * A 44dp wide icon at the bar's full height, like the back icon.
     */
    public void addMenu(int mid, int resId) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(resId);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(44), LayoutParams.MATCH_PARENT));
        addMenu(mid, view);
    }

    public void addMenu(int mid, View view) {
        addMenu(mid, view, true);
    }

    /**
     * @param clickable kept for the callers; a click on the view is always reported to the
     *                  OnMenuClickListener
     */
    public void addMenu(int mid, View view, boolean clickable) {
        addTo(rightLayout, mid, view, clickable);
    }

    /**
     * An unknown id does nothing; a known one is removed from whichever box holds it, back view
     * included.
     */
    public void removeMenu(int mid) {
        View old = menus.get(mid);
        menus.remove(mid);
        if (old != null) {
            ((LinearLayout) old.getParent()).removeView(old);
        }
    }

    public void addLeftView(int mid, View view, boolean clickable) {
        addTo(leftLayout, mid, view, clickable);
    }

    private void addTo(LinearLayout box, int mid, View view, boolean clickable) {
        View old = menus.get(mid);
        // Re-using an id replaces the old view, even one in the other box: after addMenu(1, a) and
        // addMenu(1, b), a is gone and b ends the right box.
        if (old != null) {
            ((LinearLayout) old.getParent()).removeView(old);
        }
        view.setTag(mid);
        // Reported whatever the flag: the presenter page adds its share menu with false and
        // handles it in onMenuClick.
        view.setOnClickListener(this);
        menus.put(mid, view);
        box.addView(view);
    }
}
