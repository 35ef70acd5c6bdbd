package com.tencent.connect.auth;

import android.content.Context;

/**
 * Stand-in for Tencent's QQ sign-in SDK (a sign-in service): a session for the app id that is
 * valid until logout.
 */
public class QQAuth {
    private static boolean loggedOut;

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth();
    }

    public boolean isSessionValid() {
        return !loggedOut;
    }

    public void logout(Context context) {
        loggedOut = true;
    }
}
