/*
 * Shows short or long toasts through the application context. Each new message cancels the toast
 * held in the shared static field before a new one is made. Calls from a thread without a Looper
 * are posted to the main looper. Each toast is placed at the bottom, 240 pixels up. Its internal
 * handler is swapped by reflection for a proxy that swallows WindowManager.BadTokenException.
 */
package com.dalletia.dance.touristmode.brisafen.support.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.dalletia.dance.touristmode.brisafen.base.BaseApplication;

import java.lang.reflect.Field;

public class ToastUtil {
    private static Toast toast;

    public static void show(int resId) {
        show(BaseApplication.getAppContext().getString(resId));
    }

    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int len) {
        // Null or empty messages return before the cancel, so the current toast stays up.
        if (TextUtils.isEmpty(msg)) return;
        // The cancel runs on the calling thread even when the new toast is later posted to the
        // main thread.
        if (toast != null) toast.cancel();

        // On a thread without a Looper, the toast is shown from the main thread, so this thread
        // returns at once.
        if (Looper.myLooper() == null) {
            new Handler(Looper.getMainLooper()).post(() -> createToast(msg, len));
            return;
        }

        createToast(msg, len);
    }

    /**
     * 说明：代理Toast内部的handler，忽略
     * WindowManager$BadTokenException
     */
    private static class HandlerProxy extends Handler {

        /**
         * The toast's own handler; every message is forwarded to it.
         */
        private Handler mHandler;

        public HandlerProxy(Handler handler) {
            mHandler = handler;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // Only BadTokenException is dropped; any other exception from the wrapped handler
                // still propagates.
                mHandler.handleMessage(msg);
            } catch (WindowManager.BadTokenException e) {
            }
        }
    }

    /**
     * 说明：通过反射替换Toast内部handler，处理
     * WindowManager$BadTokenException
     * <p>
     * usage:
     * toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
     * hookToast(toast);
     * toast.show();
     *
     * @param toast
     */
    public static void hookToast(Toast toast) {
        try {
            // Reaches Toast's private mTN object and its mHandler field. If either field is
            // absent, the error is printed and the toast keeps its own handler.
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            handlerField.set(tn, new ToastUtil.HandlerProxy((Handler) handlerField.get(tn)));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void createToast(String msg, int len) {
        // Replaces the shared reference so the next show call cancels this toast.
        toast = Toast.makeText(BaseApplication.getAppContext(), msg, len);
        toast.setGravity(Gravity.BOTTOM, 0, 240);
        // The hook runs before show so the messages that show triggers go through the proxy.
        hookToast(toast);
        toast.show();
    }
}
