package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for JPush (an outside push service): keeps whether push is stopped for this install.
 */
public class JPushInterface {
    private static boolean stopped;

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }
}
