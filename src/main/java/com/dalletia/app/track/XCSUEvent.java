package com.dalletia.app.track;

import android.content.Context;
import android.util.Log;

import com.dalletia.app.track.base.BasePlatformInitial;
import com.dalletia.app.track.base.InitialFactory;
import com.dalletia.app.track.entity.TrackConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracking facade: preInit builds the enabled platforms and pre-initializes them, init (after
 * privacy consent) initializes them.
 */
public class XCSUEvent {

    private static final String TAG = "XCSUEvent";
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
            if (platform != null && platform.enable()) {
                mPlatforms.add(platform);
                platform.onPreInit();
            }
        }
    }

    public void init(TrackConfig config) {
        Log.d(TAG, "init oaid=" + config.getOaid());
        for (BasePlatformInitial platform : mPlatforms) {
            platform.onInit();
        }
    }
}
