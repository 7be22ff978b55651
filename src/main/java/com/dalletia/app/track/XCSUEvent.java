/*
 * A singleton holding the list of enabled platforms that preInit builds. init, track and the page
 * calls only loop over that list, so before preInit they do nothing. preInit clears the list
 * first, so calling it again rebuilds the list rather than adding duplicates.
 */
package com.dalletia.app.track;

import android.content.Context;
import android.util.Log;

import com.dalletia.app.track.base.BasePlatformInitial;
import com.dalletia.app.track.base.InitialFactory;
import com.dalletia.app.track.entity.TrackConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Tracking facade: preInit builds the enabled platforms and pre-initializes them, init (after
 * privacy consent) initializes them; events and pages go to every platform that tracks.
 */
public class XCSUEvent {

    private static final String TAG = "XCSUEvent";
    /**
     * Sets the order of creation and of dispatch: a platform named earlier receives each call
     * first.
     */
    private static final String[] CHANNELS = {"google", "appsflyer", "umeng", "baidu"};

    private static volatile XCSUEvent sInstance;

    private final List<BasePlatformInitial> mPlatforms = new ArrayList<>();

    private XCSUEvent() {
    }

    public static XCSUEvent getInstance() {
        if (sInstance == null) {
            synchronized (XCSUEvent.class) {
                if (sInstance == null) {
                    sInstance = new XCSUEvent();
                }
            }
        }
        return sInstance;
    }

    public void preInit(Context context) {
        mPlatforms.clear();
        for (String channel : CHANNELS) {
            BasePlatformInitial platform = InitialFactory.create(context, channel);
            // InitialFactory may return null for a name; both that and a platform whose enable()
            // is false are skipped and never get onPreInit, onInit or events.
            if (platform != null && platform.enable()) {
                mPlatforms.add(platform);
                platform.onPreInit();
            }
        }
    }

    public void init(TrackConfig config) {
        // Only the oaid is logged; the config is not passed on to the platforms. A null config
        // throws here.
        Log.d(TAG, "init oaid=" + config.getOaid());
        for (BasePlatformInitial platform : mPlatforms) {
            platform.onInit();
        }
    }

    public void track(String eventId, Map<String, Object> attrs) {
        for (BasePlatformInitial platform : mPlatforms) {
            if (platform.enableTrack()) {
                // A null map goes to the two-argument onTrack; otherwise the attribute overload is
                // used. Both receive a null label.
                if (attrs == null) {
                    platform.onTrack(eventId, null);
                } else {
                    platform.onTrack(eventId, null, attrs);
                }
            }
        }
    }

    public void onPageStart(String pageName) {
        for (BasePlatformInitial platform : mPlatforms) {
            if (platform.enableTrack()) {
                platform.onPageStart(pageName);
            }
        }
    }

    public void onPageEnd(String pageName) {
        for (BasePlatformInitial platform : mPlatforms) {
            if (platform.enableTrack()) {
                platform.onPageEnd(pageName);
            }
        }
    }
}
