/*
 * Hands each post to a new OkHttpTask, run on the worker pool when called from the main thread,
 * otherwise inline.
 */
package cn.dalletia.cjf.okhttpnet;

import android.app.Activity;

import java.util.Map;

/**
 * okHttp管理类
 */

public class OkHttpManager {

    public static void post(Activity activity, final String postUrl, final Map<String, Object> params, OkHttpCallback okHttpCallback) {
        OkHttpThreadManager.getInstance().runOnWorkThread(new OkHttpTask(activity, postUrl, params, okHttpCallback));
    }
}
