package com.brisafen.base;

import android.util.Log;

import com.dalletia.app.track.XCSUEvent;

import java.util.Map;

/**
 * Tracking entry of the library: events and page views are written to the log and handed to
 * XCSUEvent's platforms.
 */
public class BaseTrackHelper {

    private static final String TAG = "BaseTrackHelper";

    public static void track(String eventId) {
        track(eventId, null);
    }

    public static void track(String eventId, Map<String, Object> attrs) {
        Log.d(TAG, "event " + eventId + (attrs == null ? "" : " " + attrs));
        XCSUEvent.getInstance().track(eventId, attrs);
    }

    public static void onPageStart(String pageName) {
        Log.d(TAG, "page start " + pageName);
        XCSUEvent.getInstance().onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        Log.d(TAG, "page end " + pageName);
        XCSUEvent.getInstance().onPageEnd(pageName);
    }
}
