package com.brisafen.base;

import android.util.Log;

import java.util.Map;

/**
 * Tracking entry of the library. No tracking backend is linked into this build, so events and
 * page views are written to the log.
 */
public class BaseTrackHelper {

    private static final String TAG = "BaseTrackHelper";

    public static void track(String eventId) {
        track(eventId, null);
    }

    public static void track(String eventId, Map<String, Object> attrs) {
        Log.d(TAG, "event " + eventId + (attrs == null ? "" : " " + attrs));
    }

    public static void onPageStart(String pageName) {
        Log.d(TAG, "page start " + pageName);
    }

    public static void onPageEnd(String pageName) {
        Log.d(TAG, "page end " + pageName);
    }
}
