package com.dalletia.app.track.appsflyer;

import android.content.Context;

import com.dalletia.app.track.TrackConstantsConfig;
import com.dalletia.app.track.base.BasePlatformInitial;

/**
 * The app ships no Appsflyer SDK, so this platform has nothing to hand events to; it stays off
 * through TrackConstantsConfig.ENABLE_APPSFLYER.
 */
public class AppsflyerPlatformCoreInitial extends BasePlatformInitial {

    public AppsflyerPlatformCoreInitial(Context context) {
        super(context);
    }

    @Override
    public boolean enable() {
        return TrackConstantsConfig.ENABLE_APPSFLYER;
    }

    @Override
    public String getPlatformType() {
        return "appsflyer";
    }

    @Override
    public boolean enableTrack() {
        return enable();
    }
}
