package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: reachable from anywhere through getInstance(); it keeps the screens
 * that are open (BaseFragmentActivity adds and removes them) so Go2Util can close them.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    public final List<Activity> activities = new ArrayList<>();

    public static BaseApplication getInstance() {
        return instance;
    }

    private long exitAsked;

    /**
     * Leaving the app from its last screen: the first call shows the text (e.g. "press again to
     * exit"); a second within 2 seconds closes every open screen.
     */
    public void exitApp(Activity activity, String text) {
        long now = System.currentTimeMillis();
        if (now - exitAsked > 2000) {
            exitAsked = now;
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            return;
        }
        for (Activity open : new ArrayList<>(activities)) {
            open.finish();
        }
        activity.finish();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
