package com.dalletia.app.track.appsflyer;

import android.content.Context;

import com.dalletia.app.track.TrackConstantsConfig;
import com.dalletia.app.track.base.BasePlatformInitial;

import java.util.Map;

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

    @Override
    public void onPreInit() {
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onPageStart(String pageName) {
    }

    @Override
    public void onPageEnd(String pageName) {
    }

    @Override
    public void onTrack(String eventId, String label) {
    }

    @Override
    public void onTrack(String eventId, String label, Map<String, Object> attributes) {
    }
}
