package com.zenbefen.android.factory.views.floatwindow.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.floatwindow.FloatWindowService;

import net.tsz.afinal.db.FinalDb;

/**
 * The floating player: the item it names is the last one saved; it is shown while audio plays.
 */
public class FloatViewUtil {
    /** Whether the quick entry (floating player) may show; a paused page audio turns it off. */
    public static boolean OPENSHOWQUICKENTRY = true;

    /** Keeps the item as the floating player's current one (the two values after it are unused). */
    public static void saveMusic2DBTask(Context context, VodBean bean, Object unused1, Object unused2, boolean current) {
        FinalDb db = Util.getFinalDb();
        db.deleteByWhere(VodBean.class, null);
        db.save(bean);
    }

    /** Shows the floating player (FloatWindowService) when audio plays. */
    public static void showFloatView(Activity activity, VodBean bean) {
        if (activity != null && AudioService.isPlaying()) {
            activity.startService(new Intent(activity, FloatWindowService.class));
        }
    }
}
