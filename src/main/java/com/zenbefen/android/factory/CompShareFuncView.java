/*
 * Rebuilds its whole content on each setData: entries are laid out in rows of a fixed column
 * count, each an icon from the id-to-resource map over the entry's name. A tap on a font entry
 * goes to the callback when there is one; every other tap sends the bundle through the entry
 * itself. ShareVariable.WIDTH must be set before setData, since the column count and item widths
 * come from it.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.share.IShare;

import java.util.List;
import java.util.Map;

/**
 * A row of share sheet entries (icon over label), wrapped into as many rows as the item width
 * allows across the sheet; a tap runs the entry with the sheet's content. Hidden when empty.
 */
public class CompShareFuncView extends LinearLayout {

    /** What the sheet does itself for font, collection and night mode entries. */
    public interface IShareFuncCallBack {
        /**
         * Receives the tapped font entry in place of a send.
         */
        void fontNext(IShare font);

        void collectNext(boolean is_share_favor);

        void nightModeNext(boolean is_night_mode);
    }

    public CompShareFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<IShare> items, Map<String, Integer> icons, int itemWidth, int iconWidth, int itemPadding,
                        int fontSize, final Bundle bundle, final IShareFuncCallBack callBack) {
        removeAllViews();
        setVisibility(items.isEmpty() ? GONE : VISIBLE);
        // Columns are the screen width over the item width, at least 1, and 5 when no item width
        // is given. With WIDTH 1080 and itemWidth 270 there are 4 columns, so 10 entries fill rows
        // of 4, 4 and 2, each item 270 wide.
        int columns = Math.max(1, itemWidth > 0 ? ShareVariable.WIDTH / itemWidth : 5);
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            final IShare share = items.get(i);
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setPadding(itemPadding, ShareCommonUtil.toDip(8), itemPadding, ShareCommonUtil.toDip(8));
            ImageView icon = new ImageView(getContext());
            // An id missing from the map gives an entry with an empty icon but its label.
            Integer res = icons.get(share.getPlatId());
            if (res != null) {
                icon.setImageResource(res);
            }
            item.addView(icon, new LayoutParams(iconWidth, iconWidth));
            TextView label = new TextView(getContext());
            label.setText(share.getPlatName());
            label.setTextSize(fontSize);
            label.setTextColor(0xff333333);
            label.setGravity(Gravity.CENTER);
            item.addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            OnClickListener click = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a callback a font entry is sent like any other.
                    if (callBack != null && SharePlatform.SHARE_FONT.equals(share.getPlatId())) {
                        callBack.fontNext(share);
                    } else {
                        share.send(bundle);
                    }
                }
            };
            item.setOnClickListener(click);
            // The label gets the same listener so a tap on the text acts as a tap on the item.
            label.setOnClickListener(click);
            row.addView(item, new LayoutParams(ShareVariable.WIDTH / columns, LayoutParams.WRAP_CONTENT));
        }
    }
}
