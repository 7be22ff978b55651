// Stand-in for the maker's A/B test SDK, which can't be had: its log helper, to logcat.
package com.ecook.mcabtest.support.utils;

import android.util.Log;

public class LogUtils {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
