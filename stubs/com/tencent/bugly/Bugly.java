// Stand-in for Tencent Bugly's Bugly entry class (crash reporting / hot-fix service, not rebuilt): the two calls
// the app makes, doing nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
    }

    public static void init(Context context, String appId, boolean isDebug) {
    }
}
