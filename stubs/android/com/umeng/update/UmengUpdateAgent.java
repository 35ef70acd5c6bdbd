package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Umeng's update SDK (an outside update service): a check always finds no newer
 * version (status 1) and answers the listener on the main thread.
 */
public class UmengUpdateAgent {
    private static UmengUpdateListener listener;

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        final UmengUpdateListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onUpdateReturned(1, new UpdateResponse()));
        }
    }
}
