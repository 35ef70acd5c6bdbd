/*
 * On creation, checks the overlay permission, reads the stored VodBean rows and adds a
 * non-focusable text view at the bottom-end corner of the screen showing the first row's title;
 * onDestroy removes it. The view field also records whether the window was added: it stays null
 * when the permission is missing, so onDestroy skips removal.
 */
package com.zenbefen.android.factory.views.floatwindow;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.util.Util;

import java.util.List;

/**
 * The floating player: a small window over other apps naming the item that plays (the one
 * FloatViewUtil saved). It needs the overlay permission; without it the service stops.
 */
public class FloatWindowService extends Service {
    private TextView view;

    @Override
    public void onCreate() {
        super.onCreate();
        // Checked before any view is built, so stopping here leaves view null.
        if (!Settings.canDrawOverlays(this)) {
            stopSelf();
            return;
        }
        // A null where-clause selects every stored row; FloatViewUtil deletes all rows before
        // saving one, so get(0) is normally the current item.
        List<VodBean> current = Util.getFinalDb().findAllByWhere(VodBean.class, null);
        view = new TextView(this);
        view.setBackgroundColor(0xcc000000);
        view.setTextColor(0xffffffff);
        // An empty table shows an empty string instead of failing on get(0).
        view.setText(current.isEmpty() ? "" : current.get(0).getTitle());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(view, params);
    }

    @Override
    public void onDestroy() {
        if (view != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(view);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound; returning null refuses binding.
        return null;
    }
}
