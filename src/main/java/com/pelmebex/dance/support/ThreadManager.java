package com.pelmebex.dance.support;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public class ThreadManager {

    private static final ThreadManager INSTANCE = new ThreadManager();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    /** Runs the task at once when already on the main thread, otherwise posts it there. */
    public void runOnUIThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mMainHandler.post(task);
        }
    }
}
