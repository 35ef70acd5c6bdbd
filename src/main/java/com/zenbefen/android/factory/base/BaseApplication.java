package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.app.Application;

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

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
