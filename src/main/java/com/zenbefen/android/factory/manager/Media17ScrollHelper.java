/*
 * Centres a carousel item by smooth scroll: an item already laid out moves by its centre's offset,
 * otherwise the list scrolls to its position.
 */
package com.zenbefen.android.factory.manager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolls a carousel so that an item comes to its centre.
 */
public class Media17ScrollHelper {

    public static void smoothScrollToTargetView(RecyclerView recyclerView, View view) {
        // An item spanning 500..700 in a 1080-wide list gives dx = 600 - 540 = 60, moving the
        // content 60 px left.
        int dx = (view.getLeft() + view.getRight()) / 2 - recyclerView.getWidth() / 2;
        if (dx != 0) {
            recyclerView.smoothScrollBy(dx, 0);
        }
    }

    public static void smoothScrollToPosition(RecyclerView recyclerView, Media17ScaleLayoutManager layoutManager, int position) {
        View view = layoutManager.findViewByPosition(position);
        if (view != null) {
            smoothScrollToTargetView(recyclerView, view);
        } else {
            recyclerView.smoothScrollToPosition(position);
        }
    }
}
