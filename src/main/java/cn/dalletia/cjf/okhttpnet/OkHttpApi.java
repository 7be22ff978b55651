/*
 * Public entry point that sends a request with parameters and hands the raw answer to a callback;
 * the Activity-bound variant drops the answer once that Activity is destroyed.
 */
package cn.dalletia.cjf.okhttpnet;

import android.app.Activity;

import java.util.Map;

/**
 * 广告响应器 开放api
 */

public class OkHttpApi {

    public static <T extends BaseResponse> void executeHttpTask(final String postUrl, final Map<String, Object> params, OkHttpBaseHttpCallback<T> httpCallback) {
        // A null Activity binds the request to no lifecycle, so its answer is always delivered.
        executeHttpTaskByLifecycle(null, postUrl, params, httpCallback);
    }

    /**
     * @param activity 跟随该Activity生命周期，Activity销毁时自动清理资源
     */
    public static <T extends BaseResponse> void executeHttpTaskByLifecycle(Activity activity, final String postUrl, final Map<String, Object> params, OkHttpBaseHttpCallback<T> httpCallback) {
        OkHttpManager.post(activity, postUrl, params, httpCallback);
    }
}
