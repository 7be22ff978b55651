// Stand-in for the Yilan video SDK, which can't be had: its log helper, to logcat.
package com.yilan.sdk.common.util;

import android.util.Log;

public class FSLogcat {
    public static boolean DEBUG = false;

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
