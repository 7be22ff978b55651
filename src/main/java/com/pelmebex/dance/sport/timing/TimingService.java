/*
 * Counts elapsed seconds in a binder handed to clients. While timing, a CountDownTimer ticks every
 * 1000 ms, increments the count and broadcasts ACTION_TIMING with the count under EXTRA_SECOND.
 * Clients start, pause and reset the count through the binder. Each onBind call returns a new
 * TimingBinder, so the count lives in that binder rather than in the service.
 */
package com.pelmebex.dance.sport.timing;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;

public class TimingService extends Service {

    public static final String ACTION_TIMING = "action_timing";

    public static final String EXTRA_SECOND = "extra_second";

    @Override
    public IBinder onBind(Intent intent) {

        return new TimingBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Holds all timer state: the running flag, the tick count and the current timer.
     */
    class TimingBinder extends Binder {

        private boolean isTiming = false;

        private long second = 0;

        private CountDownTimer countDownTimer;

        public TimingBinder() {

        }

        /**
         * Cancelling keeps second, so a later startTimer continues counting from the paused value.
         */
        public void stopTiming() {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            isTiming = false;
        }

        public void startTimer() {
            // The isTiming guard stops repeated calls from creating a second timer that would tick
            // in parallel and double the count. A duration of Long.MAX_VALUE keeps the countdown
            // from finishing in practice.
            if (!isTiming) {
                countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Time is counted by ticks rather than measured from a clock, so second
                        // grows by one per onTick.
                        second++;
                        // 发送广播通知界面更新
                        sendTimingBroadCast();
                    }

                    @Override
                    public void onFinish() {
                    }
                };
                countDownTimer.start();
                isTiming = true;
            }
        }

        public void clearTiming() {
            // The count is zeroed before stopping. No broadcast is sent here, so a listener sees
            // the reset only on the next tick.
            second = 0;
            stopTiming();
        }

        private void sendTimingBroadCast() {
            Intent intent = new Intent();
            intent.setAction(ACTION_TIMING);
            intent.putExtra(EXTRA_SECOND, second);
            sendBroadcast(intent);
        }

        public boolean isTiming() {
            return isTiming;
        }

        public long getSecond() {
            return second;
        }
    }
}
