/*
 * Sends one request and reports its start, raw answer or error to the callback on the main thread.
 * The parameters are sent as query parameters on postUrl, and fixed headers identify the platform,
 * app, version and machine. When a live Activity is given, a lifecycle callback marks the task
 * disposed when that Activity is destroyed. After that, the request is not sent if run has not
 * started yet, and a result arriving later is dropped.
 */
package cn.dalletia.cjf.okhttpnet;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.ecook.adsdk.EcookAdManager;
import com.ecook.adsdk.support.utils.AppUtils;
import com.ecook.adsdk.support.utils.MachineManager;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpTask implements Runnable {

    private  String postUrl;
    private  Map<String, Object> params;
    private  OkHttpCallback okHttpCallback;
    private Activity mActivity;
    /**
     * Set only when the bound Activity is destroyed; read before sending and again when OkHttp
     * reports back.
     */
    private boolean isDisposed;

    public OkHttpTask(Activity activity, final String postUrl, final Map<String, Object> params, OkHttpCallback okHttpCallback) {
        this.postUrl = postUrl;
        this.params = params;
        this.okHttpCallback = okHttpCallback;
        // onStart is queued in the constructor, before the task reaches any executor; on the main
        // thread it runs at once.
        notifyStart();
        // A finishing Activity is not bound, so the task then runs with no lifecycle tie and is
        // never disposed.
        if (activity != null && !activity.isFinishing()) {
            mActivity = activity;
            mActivity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Every Activity's destruction reaches this callback; only the bound one
                    // disposes the task and unregisters the callback.
                    if (activity == mActivity) {//Activity销毁时
                        mActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
                        isDisposed = true;
                        mActivity = null;
                    }
                }
            });
        }
    }


    @Override
    public void run() {
        // Disposal is checked here and again when the answer or failure arrives.
        if (isDisposed) return;
        Context context = EcookAdManager.context();
        // A new client is built for each run, with 5-second read and connect timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .build();
        // postUrl is parsed through Request.Builder; a URL it cannot parse makes it throw here, on
        // the worker thread, so neither onSuccess nor onError is called.
        final HttpUrl url = new Request.Builder().url(postUrl).build().url();
        final HttpUrl.Builder urlBuilder = url.newBuilder();
        // Null or empty params leave the URL exactly as given.
        if (params != null && params.size() > 0) {
            Set<Map.Entry<String, Object>> set = params.entrySet();
            Iterator<Map.Entry<String, Object>> it = set.iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                // Each value is sent as its text, e.g. 2 as "2"; a name already in postUrl is
                // replaced, not repeated.
                urlBuilder.setQueryParameter(entry.getKey(), Objects.toString(entry.getValue(), null));
            }
        }
        HttpUrl requestUrl = urlBuilder.build();
        Log.e("AdThreadManager", "okHttp urlString=" + requestUrl.url().toString());
        // Headers are sent on every request: the fixed "sys" value plus the app package, version
        // name and machine id read through the ad SDK context.
        Request request = new Request.Builder()
                .url(requestUrl)
                .header("sys", "android")
                .header("app", AppUtils.getAppPackageName(context))
                .header("version", AppUtils.getAppVersionName(context))
                .header("machine", MachineManager.instance().getMachine(context))
                .build();

        //new call
        Call call = client.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            // OkHttp calls these methods on its own threads, so each result is passed on to the
            // main thread through the notify methods.
            @Override
            public void onFailure(Call call, IOException e) {
                if (isDisposed) return;
                // A missing exception falls back to a fixed failure text.
                String error = e != null ? e.getMessage() : "广告配置请求失败";
                Log.e("AdThreadManager", "onFailure=" + error);
                notifyError(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (isDisposed) return;
                // HTTP status is not checked, so any body that reads fully goes to onSuccess; a
                // failure while reading it becomes onError with the exception message.
                try {
                    //请求成功
                    String success = response.body().string();
                    notifySuccess(success);
                } catch (Exception e) {
                    Log.e("AdThreadManager", "onFailure=" + e.getMessage());
                    notifyError(e.getMessage());
                }
            }
        });
    }

    //通知成功回调
    private void notifySuccess(final String success) {
        // A null callback skips the notification silently; the same holds for errors and start.
        OkHttpThreadManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (okHttpCallback != null) okHttpCallback.onSuccess(success);
            }
        });
    }

    //通知异常回调
    private void notifyError(final String error) {
        OkHttpThreadManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (okHttpCallback != null) okHttpCallback.onError(error);
            }
        });
    }

    //通知开始回调
    private void notifyStart() {
        OkHttpThreadManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (okHttpCallback != null) okHttpCallback.onStart();
            }
        });
    }
}
