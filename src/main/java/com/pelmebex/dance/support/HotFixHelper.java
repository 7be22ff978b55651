/*
 * Initializes the crash-reporting and upgrade SDK with the given app id, with both
 * development-device mode and debug mode switched off.
 */
package com.pelmebex.dance.support;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.Bugly;

public class HotFixHelper {

    private final static String TAG = "HotFixHelper_TAG";

    public static void init(Context context, String appId) {
        //补丁开发期开发调测阶段可以使用，做用是所有日志均明文输出
        Bugly.setIsDevelopmentDevice(context, false);
        //是否开启调试模式，调试模式的话，每次启动都会监测升级
        Bugly.init(context, appId, false);
    }

    private static void loge(String msg) {
        Log.e(TAG, msg);
    }


}
