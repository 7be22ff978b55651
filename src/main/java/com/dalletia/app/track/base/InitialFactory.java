/*
 * Maps a channel name to a tracking-platform initializer for the supported channels and returns it
 * as the shared BasePlatformInitial type, so callers can handle each platform the same way.
 */
package com.dalletia.app.track.base;

import android.content.Context;

import com.dalletia.app.track.appsflyer.AppsflyerPlatformCoreInitial;
import com.dalletia.app.track.baidu.BaiduPlatformCoreInitial;
import com.dalletia.app.track.google.GooglePlatformCoreInitial;
import com.dalletia.app.track.umeng.UmengPlatformCoreInitial;

public class InitialFactory {

    /**
     * Returns null for any channel name without a case, so callers must check the result.
     */
    public static BasePlatformInitial create(Context context, String channelName) {
        BasePlatformInitial platformInitial = null;
        // A switch on a String calls hashCode on it, so a null channelName throws
        // NullPointerException.
        switch (channelName) {
            case "google":
                platformInitial = new GooglePlatformCoreInitial(context);
                break;
            case "appsflyer":
                platformInitial = new AppsflyerPlatformCoreInitial(context);
                break;
            case "umeng":
                platformInitial = new UmengPlatformCoreInitial(context);
                break;
            case "baidu":
                platformInitial = new BaiduPlatformCoreInitial(context);
                break;
        }
        return platformInitial;
    }

}
