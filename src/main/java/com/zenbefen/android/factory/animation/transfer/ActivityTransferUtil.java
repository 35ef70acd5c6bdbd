/*
 * Starts activities with a window transition picked from a numeric type, and sets the exit
 * animation when an activity finishes. startActivity reads the type from the
 * "ActivityTransferType" key of the options bundle, but only while
 * Variable.openTranslationAnimation is 1. Type 5 instead launches with a scene-transition bundle
 * stored under "ActivityTransferName", the kind of bundle getCompatBundle returns. finishActivity
 * acts only on codes 102 and 106 and does nothing while the global flag is 0.
 */
package com.zenbefen.android.factory.animation.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.variable.Variable;

public class ActivityTransferUtil {
    /**
     * Casts the context to Activity, so passing a non-Activity context throws ClassCastException.
     */
    public static Bundle getCompatBundle(Context context, Pair pair) {
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, pair);
        return optionsCompat.toBundle();
    }

    public static void startActivity(Context context, String StyleName, Intent intent, Bundle options) {
        // overridePendingTransition needs an Activity, so other contexts start the intent with the
        // system default transition.
        if (!(context instanceof Activity)) {
            context.startActivity(intent);
            return;
        }
        // Stays 0 when global animation is off or the bundle has no type, which lands in the
        // default branch (slide in from the right).
        int enterAnim = 0;
        if (Variable.openTranslationAnimation == 1) {//动画--开启全局动画
            // options must be non-null here; it is only read when the global flag is 1.
            enterAnim = options.getInt("ActivityTransferType", enterAnim);//跳转动画效果
            // A "NewsDetailStyle..." style always gets zoom (4), whatever the bundle asked for.
            if (StyleName.startsWith("NewsDetailStyle")) {
                enterAnim = 4;
            }
        }
        // The shared-element path passes its own options to startActivity and sets the window
        // animation to 0,0 so only the scene transition plays.
        if (enterAnim == 5 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Bundle compatBundle = options.getBundle("ActivityTransferName");//跳转动画效果--共享过渡动画
            context.startActivity(intent, compatBundle);
            ((Activity) context).overridePendingTransition(0,0);
            return;
        }

        // overridePendingTransition only affects the transition started just before it, so it must
        // follow startActivity directly.
        context.startActivity(intent);
        switch (enterAnim) {
            case 1:
                ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case 2:
                ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
                break;
            case 3:
                ((Activity) context).overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                break;
            case 4:
                ((Activity) context).overridePendingTransition(R.anim.anim_zoom_in, R.anim.anim_zoom_out);
                break;
            case 6:
                ((Activity) context).overridePendingTransition(R.anim.alpha_in,R.anim.anim_zoom_out);
                break;
            case 7:
                ((Activity) context).overridePendingTransition(0, 0);//无动画
                break;
            // Covers 0, type 5 below JELLY_BEAN and any unknown value; for example, with the flag
            // off, enterAnim is 0 and the screen slides in from the right.
            default:
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);//右侧滑入 左侧滑出
                break;
        }
    }

    public static void finishActivity(Activity mContext, int animation) {

        // With global animation off, finishing keeps the system default exit.
        if (Variable.openTranslationAnimation == 0) return;

        // Enter animation 0 leaves the returning screen unanimated; codes other than 102 and 106
        // keep the default exit.
        switch (animation) {
            case 102:
                mContext.overridePendingTransition(0, R.anim.anim_bottom_out);
                break;
            case 106:
                mContext.overridePendingTransition(0, R.anim.anim_zoom_exit);
                break;
        }
    }
}
