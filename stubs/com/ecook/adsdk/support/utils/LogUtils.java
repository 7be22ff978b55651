// Stand-in for the maker's ad SDK (ecook adsdk), which can't be had: its log helper, to logcat.
package com.ecook.adsdk.support.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "EcookAd";

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
