/*
 * Runs Runnables on the Android main thread through one Handler bound to the main Looper. The
 * single instance is created when the holder class first loads.
 */
package com.zenbefen.lxnet.util;

import android.os.Handler;
import android.os.Looper;

/**
 * description: 主线程执行器
 */

public class MainHandlerUtil {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private MainHandlerUtil() {
    }

    public void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    public static MainHandlerUtil getInstance() {
        return SingleTonHolder.INSTANCE;
    }

    private static class SingleTonHolder {
        private static final MainHandlerUtil INSTANCE = new MainHandlerUtil();
    }

}
