package com.dalletia.app.track.base;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * One tracking platform: XCSUEvent runs onPreInit/onInit for the enabled ones.
 */
public abstract class BasePlatformInitial {

    private static final String TAG = "BasePlatformInitial";

    private final Context mContext;

    public BasePlatformInitial(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public abstract boolean enable();

    public abstract String getPlatformType();

    public abstract boolean enableTrack();

    // A platform with no SDK behind it (appsflyer, baidu) keeps these empty.
    public void onPreInit() {
    }

    public void onInit() {
    }

    public void onPageStart(String pageName) {
    }

    public void onPageEnd(String pageName) {
    }

    public void onTrack(String eventId, String label) {
    }

    public void onTrack(String eventId, String label, Map<String, Object> attributes) {
    }

    /**
     * Reports whether the platform is up (enabled and ready to track) to the callback.
     */
    public void checkInitSuccess(OnInitResultCallback callback) {
        boolean success = enable() && enableTrack();
        Log.d(TAG, getPlatformType() + " init " + (success ? "success" : "off"));
        if (callback != null) {
            callback.onInitResult(success);
        }
    }

    public interface OnInitResultCallback {
        void onInitResult(boolean success);
    }
}
