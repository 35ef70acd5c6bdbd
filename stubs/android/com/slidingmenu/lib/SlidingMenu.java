package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for jfeinstein's SlidingMenu: it wraps the activity's content and holds a menu on the
 * right that a swipe to the left over the content shows and a swipe to the right (or the back
 * key, through showContent) hides. Swipes that start on an ignored view are left to it.
 */
public class SlidingMenu extends FrameLayout {
    public static final int RIGHT = 1;
    public static final int SLIDING_CONTENT = 1;

    private View menu;
    private final List<View> ignored = new ArrayList<>();
    private final int slop;
    private float downX;
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMode(int mode) {
    }

    /** Moves the activity's content into this view, which takes its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        View content = root.getChildAt(0);
        root.removeView(content);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        root.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The menu, 80 % of the screen's width at the right, hidden until shown. */
    public void setMenu(View view) {
        menu = view;
        menu.setVisibility(GONE);
        menu.setClickable(true);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        addView(menu, new LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void showMenu() {
        menu.setVisibility(VISIBLE);
    }

    public void showContent() {
        menu.setVisibility(GONE);
    }

    public boolean isMenuShowing() {
        return menu != null && menu.getVisibility() == VISIBLE;
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    public void addIgnoredView(View view) {
        ignored.add(view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!isIgnored(ev) && Math.abs(ev.getRawX() - downX) > slop) {
                    dragging = true;
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && menu != null) {
            float dx = ev.getRawX() - downX;
            if (dx < -slop) {
                showMenu();
            } else if (dx > slop) {
                showContent();
            }
        }
        return true;
    }

    private boolean isIgnored(MotionEvent ev) {
        Rect rect = new Rect();
        for (View view : ignored) {
            if (view.getGlobalVisibleRect(rect) && rect.contains((int) downX, (int) ev.getRawY())) {
                return true;
            }
        }
        return false;
    }
}
