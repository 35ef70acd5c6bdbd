package com.zenbefen.android.factory.util;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.Map;

public class Util {

    public static int toDip(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static int dip2px(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    /**
     * Sizes the compound drawable at index (0 left, 1 top, 2 right, 3 bottom) to width x height.
     */
    public static void setCompoundDrawables(TextView view, int width, int height, int index) {
        Drawable[] drawables = view.getCompoundDrawables();
        if (drawables[index] != null) {
            drawables[index].setBounds(0, 0, width, height);
            view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    /**
     * "a=1;b=2" split by ";" gives {a=1, b=2}; entries without "=" are left out.
     */
    public static Map<String, String> getSplitMap(String str, String split) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(str)) {
            for (String entry : str.split(split)) {
                String[] kv = entry.split("=", 2);
                if (kv.length == 2) {
                    map.put(kv[0].trim(), kv[1].trim());
                }
            }
        }
        return map;
    }

    public static boolean isNumeric(String str) {
        return !TextUtils.isEmpty(str) && str.matches("-?\\d+");
    }
}
