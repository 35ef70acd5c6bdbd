package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.util.SizeUtils;

/**
 * The app's drawables by the names that the app config gives.
 */
public class ThemeUtil {

    /** The drawable's id, or 0 for an empty or unknown name. */
    public static int getImageRid(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        Context context = BaseApplication.getInstance();
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** The drawable, or null for an empty or unknown name. */
    public static Drawable getDrawable(String name) {
        int rid = getImageRid(name);
        return rid == 0 ? null : BaseApplication.getInstance().getDrawable(rid);
    }

    /** Sets the image unless the id is 0. */
    public static void setImageResource(ImageView view, int rid) {
        if (view != null && rid != 0) {
            view.setImageResource(rid);
        }
    }

    /** A rounded outline of the colour as the view's background. */
    public static void setStrokeBg(View view, int color, int radius) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(radius);
        bg.setStroke(SizeUtils.dp2px(1), color);
        view.setBackground(bg);
    }

    public static void setDrawableLeft(Context context, TextView view, String name) {
        Drawable drawable = getDrawable(name);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            view.setCompoundDrawables(drawable, null, null, null);
        }
    }
}
