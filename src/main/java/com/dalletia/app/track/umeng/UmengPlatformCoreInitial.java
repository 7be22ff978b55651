/*
 * Forwards page and event calls to MobclickAgent's static methods and uses the constructor's
 * Context for events; both lifecycle hooks are left empty.
 */
package com.dalletia.app.track.umeng;

import android.content.Context;

import com.dalletia.app.track.TrackConstantsConfig;
import com.dalletia.app.track.base.BasePlatformInitial;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * UMeng events and pages through MobclickAgent; UMConfigure itself is set up by the app
 * (App.onCreate preInit, InitUtils.initUM).
 */
public class UmengPlatformCoreInitial extends BasePlatformInitial {

    public UmengPlatformCoreInitial(Context context) {
        super(context);
    }

    @Override
    public boolean enable() {
        return TrackConstantsConfig.ENABLE_UMENG;
    }

    @Override
    public String getPlatformType() {
        return "umeng";
    }

    @Override
    public boolean enableTrack() {
        // Follows the same ENABLE_UMENG flag as enable(), so an enabled instance always tracks.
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
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onTrack(String eventId, String label) {
        // onEvent with a label; XCSUEvent passes null here when the attribute map is null.
        MobclickAgent.onEvent(getContext(), eventId, label);
    }

    @Override
    public void onTrack(String eventId, String label, Map<String, Object> attributes) {
        // The label is dropped; only the id and the attribute map reach onEventObject.
        MobclickAgent.onEventObject(getContext(), eventId, attributes);
    }
}
