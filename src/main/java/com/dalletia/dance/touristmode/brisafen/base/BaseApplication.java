/*
 * Exposes the Context held by the SDK singleton as a static, app-wide lookup.
 */
package com.dalletia.dance.touristmode.brisafen.base;

import android.content.Context;

import com.dalletia.dance.touristmode.DanceTouristModeSdk;

public class BaseApplication {
    public static Context getAppContext() {
        return DanceTouristModeSdk.getInstance().getContext();
    }
}
