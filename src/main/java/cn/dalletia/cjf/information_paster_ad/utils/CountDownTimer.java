/*
 * Runs onTick and onFinish from a Handler on the main looper that reposts a single message after
 * each tick. resume() sets the deadline mStopTimeInFuture from mMillisLeft, and each message
 * measures the time left against elapsedRealtime. Because of this, a late message shortens no
 * tick. mRunning guards against double starts and against a stale message running after a pause.
 */
package cn.dalletia.cjf.information_paster_ad.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Pausable countdown on the main thread: cancel() pauses and keeps the time left, resume() starts
 * or continues. After onFinish the next resume() counts the full time again.
 */
public abstract class CountDownTimer {

    private static final int MSG = 1;

    private final long mMillisInFuture;
    private final long mCountdownInterval;
    /**
     * Time still to count: the full duration before the first run, the remainder after cancel(),
     * and reset to the full duration after onFinish.
     */
    private long mMillisLeft;
    private long mStopTimeInFuture;
    private boolean mRunning;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (!mRunning) {
                return;
            }
            // Time left is measured against the deadline rather than counted down by intervals, so
            // a delayed message does not drift the total.
            long left = mStopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                mRunning = false;
                // The timer resets to the full duration so that a later resume() starts a new
                // countdown.
                mMillisLeft = mMillisInFuture;
                onFinish();
            } else {
                mMillisLeft = left;
                onTick(left);
                // The next wait is capped at the time left so the final message lands at the
                // deadline: with 1500 ms left and a 1000 ms interval it waits 1000, then with 500
                // left it waits 500.
                sendEmptyMessageDelayed(MSG, Math.min(left, mCountdownInterval));
            }
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
        mMillisLeft = millisInFuture;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public void resume() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        // The deadline is recomputed from the stored remainder, so time spent paused does not
        // count.
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisLeft;
        mHandler.sendEmptyMessageDelayed(MSG, Math.min(mMillisLeft, mCountdownInterval));
    }

    public void cancel() {
        // Pending messages are removed even when the timer is not running, so nothing fires after
        // cancel().
        mHandler.removeMessages(MSG);
        if (mRunning) {
            mRunning = false;
            // Stores the remainder for the next resume(), clamped at 0 when the deadline has
            // already passed but its message has not yet been handled.
            mMillisLeft = Math.max(0, mStopTimeInFuture - SystemClock.elapsedRealtime());
        }
    }
}
