package com.zenbefen.android.main.user.base;

import android.app.Activity;

import com.zenbefen.android.factory.login.LoginEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of a sign-in: each adds itself to activities, and a finished sign-in closes them
 * all and posts a LoginEvent, so that an action waiting for the sign-in runs.
 */
public class LoginBaseActivity {
    public static final List<Activity> activities = new ArrayList<>();

    public static void clearLoginActivities() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
        EventBus.getDefault().post(new LoginEvent());
    }
}
