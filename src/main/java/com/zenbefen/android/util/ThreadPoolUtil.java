package com.zenbefen.android.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Runs tasks on a shared background pool. */
public class ThreadPoolUtil {
    private static final ScheduledExecutorService SCHEDULED = Executors.newScheduledThreadPool(2, r -> {
        Thread t = new Thread(r, "ThreadPoolUtil");
        t.setDaemon(true);
        return t;
    });

    /** Runs the task once after delay milliseconds. */
    public static void executeScheduledThread(Runnable task, long delay) {
        SCHEDULED.schedule(task, delay, TimeUnit.MILLISECONDS);
    }
}
