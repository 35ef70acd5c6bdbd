/*
 * Shows custom toasts through one shared static Toast, cancelling the previous toast before each
 * new one so toasts replace each other rather than queue. The two custom methods skip empty text,
 * HTML pages, anything containing 403 and text without Chinese characters. They inflate their own
 * layout on the application context and apply a scale animation by reflection, while
 * showLocationToast skips both the filter and the custom layout.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.didiglobal.booster.instrument.ShadowToast;
import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.util.ReflectUtil;

public class ToastUtil {
    /**
     * Last toast shown by any method here; it is replaced on each call.
     */
    protected static Toast toast;

    public static void showToast(Context mContext, String msg) {
        // Example: "403 Forbidden" or a plain English message is suppressed, so only Chinese text
        // without HTML is shown.
        if (TextUtils.isEmpty(msg) || msg.contains("<html>") || msg.contains("403") || !CheckUtil.isContainsChinese(msg)) {
            return;
        }

        if (toast != null) {
            toast.cancel();
        }
        // The offset is a fifth of the screen height below center: on a 2000-pixel screen the
        // toast sits 400 pixels lower.
        int height = mContext.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        RelativeLayout layout = (RelativeLayout) LinearLayout
                .inflate(mContext.getApplicationContext(), R.layout.custom_toast, null);
        TextView title = (TextView) layout.findViewById(R.id.message);
        ImageView icon = (ImageView) layout.findViewById(R.id.image);
        title.setText(msg);

        toast = new Toast(mContext.getApplicationContext());
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, height / 5);
        setToastAnim(toast);
        ShadowToast.show(toast);
    }

    /**
     * Reaches the toast's internal mTN object and its mParams layout params by reflection and sets
     * the AnimScale window animation. If either lookup gives null or another type, or an exception
     * is thrown, the toast keeps its default animation.
     */
    public static void setToastAnim(Toast toast) {
        if (toast != null) {
            try {
                Object object = ReflectUtil.getField(toast, "mTN");
                if (object != null) {
                    object = ReflectUtil.getField(object, "mParams");
                    if (object != null && object instanceof WindowManager.LayoutParams) {
                        WindowManager.LayoutParams params = (WindowManager.LayoutParams) object;
                        params.windowAnimations = R.style.AnimScale;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void exitApplicationToast(Context mContext, String msg) {
        if (TextUtils.isEmpty(msg) || msg.contains("<html>") || msg.contains("403") || !CheckUtil.isContainsChinese(msg)) {
            return;
        }

        if (toast != null) {
            toast.cancel();
        }
        LinearLayout linearLayout = (LinearLayout) LinearLayout
                .inflate(mContext.getApplicationContext(), R.layout.application_exit_toast, null);
        TextView title = (TextView) linearLayout.findViewById(R.id.message);
        title.setText(msg);
        toast = new Toast(mContext.getApplicationContext());
        toast.setView(linearLayout);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The toast is anchored at the bottom center and raised by toDip(97).
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Util.toDip(97.0f));
        setToastAnim(toast);
        ShadowToast.show(toast);
    }


    /**
     * Applies no text filter and no custom animation: it uses the system toast layout with a long
     * duration, placed by the caller's gravity with zero offsets.
     */
    public static void showLocationToast(Context mContext, String msg, int location) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
        toast.setGravity(location, 0, 0);
        ShadowToast.show(toast);
    }
}
