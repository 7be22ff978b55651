package com.dalletia.app.track.baidu;

import android.content.Context;

import com.dalletia.app.track.TrackConstantsConfig;
import com.dalletia.app.track.base.BasePlatformInitial;

/**
 * The app ships no Baidu SDK, so this platform has nothing to hand events to; it stays off
 * through TrackConstantsConfig.ENABLE_BAIDU.
 */
public class BaiduPlatformCoreInitial extends BasePlatformInitial {

    public BaiduPlatformCoreInitial(Context context) {
        super(context);
    }

    @Override
    public boolean enable() {
        return TrackConstantsConfig.ENABLE_BAIDU;
    }

    @Override
    public String getPlatformType() {
        return "baidu";
    }

    @Override
    public boolean enableTrack() {
        return enable();
    }
}
