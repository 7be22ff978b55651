/*
 * A Handler that holds its target only through a weak reference. It passes each message to
 * handlerMessageEx while the target is still alive, and dispose drops pending work and the
 * reference.
 */
package com.pelmebex.dance.support.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler {

    private WeakReference<T> referent;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * created on a thread that has one.
     */
    public WeakHandler(T referent) {
        this.referent = new WeakReference<>(referent);
    }

    public abstract void handlerMessageEx(Message msg, T referent);

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        T t = referent.get();
        if (t != null) {
            handlerMessageEx(msg, t);
        }
    }

    public void dispose() {
        // A null token removes every pending callback and message; after the reference is cleared,
        // handleMessage forwards nothing more.
        removeCallbacksAndMessages(null);
        if (referent.get() != null) {
            referent.clear();
        }
    }
}
