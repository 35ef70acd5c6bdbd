/*
 * Builder writes straight into the one decoration it created, and build() returns that same
 * instance. getItemOffsets reserves groupHeight above each row that starts a group. onDrawOver
 * then paints a header bar for every visible group start and one for the top visible row, clamping
 * the top header to the list's top edge and letting the next group's row push it up. Group
 * membership comes only from comparing getGroupName of neighbouring positions.
 */
package com.zenbefen.android.factory.views.recyclerview.sticky;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.views.recyclerview.sticky.listener.GroupListener;

/**
 * Group headers of a list: room above the first row of each group, the group's name drawn there,
 * and the header of the group at the top kept pinned (pushed up by the next group's header).
 */
public class StickyDecoration extends RecyclerView.ItemDecoration {
    private final GroupListener listener;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int groupHeight, sideMargin;
    private boolean alignLeft;

    private StickyDecoration(GroupListener listener) {
        this.listener = listener;
    }

    /**
     * A row starts a group when it has a non-empty name and is either position 0 or differs from
     * the previous row's name; rows with null or empty names never start one.
     */
    private boolean isFirstInGroup(int position) {
        String name = listener.getGroupName(position);
        return !TextUtils.isEmpty(name) && (position == 0 || !name.equals(listener.getGroupName(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example: names A, A, B give top offsets groupHeight, 0, groupHeight; a view with
        // NO_POSITION, such as one being removed, gets 0.
        outRect.top = position != RecyclerView.NO_POSITION && isFirstInGroup(position) ? groupHeight : 0;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft(), right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String name = position == RecyclerView.NO_POSITION ? null : listener.getGroupName(position);
            // The first visible child (i == 0) is drawn even in mid-group so its header stays
            // pinned; other children are drawn only at group starts.
            if (TextUtils.isEmpty(name) || (i > 0 && !isFirstInGroup(position))) {
                continue;
            }
            // The bar spans bottom - groupHeight to bottom, which is the reserved space above the
            // row. max keeps the pinned bar from rising above the list: with a top of -30 and
            // groupHeight 40, bottom becomes 40 and the bar fills 0..40.
            int bottom = Math.max(groupHeight, child.getTop());
            if (i == 0 && position + 1 < state.getItemCount() && isFirstInGroup(position + 1)) {
                // When the next row starts a new group, the pinned bar may not go below the top
                // row's bottom, so it slides up as that row leaves. Example: child bottom 25 with
                // groupHeight 40 draws the bar from -15 to 25.
                bottom = Math.min(bottom, child.getBottom());
            }
            c.drawRect(left, bottom - groupHeight, right, bottom, background);
            float width = text.measureText(name);
            float x = alignLeft ? left + sideMargin : (left + right - width) / 2;
            // The baseline centres the text size within the bar, then shifts by half the font's
            // descent.
            c.drawText(name, x, bottom - (groupHeight - text.getTextSize()) / 2 - text.descent() / 2, text);
        }
    }

    public static class Builder {
        private final StickyDecoration decoration;

        private Builder(GroupListener listener) {
            decoration = new StickyDecoration(listener);
        }

        public static Builder init(GroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupBackground(int color) {
            decoration.background.setColor(color);
            return this;
        }

        public Builder setGroupHeight(int height) {
            decoration.groupHeight = height;
            return this;
        }

        public Builder setGroupTextColor(int color) {
            decoration.text.setColor(color);
            return this;
        }

        public Builder setGroupTextSize(int size) {
            decoration.text.setTextSize(size);
            return this;
        }

        public Builder setTextSideMargin(int margin) {
            decoration.sideMargin = margin;
            return this;
        }

        public Builder isAlignLeft(boolean alignLeft) {
            decoration.alignLeft = alignLeft;
            return this;
        }

        public StickyDecoration build() {
            return decoration;
        }
    }
}
