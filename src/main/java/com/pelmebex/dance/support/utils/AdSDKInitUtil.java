/*
 * initSDK takes a context and does nothing, so calling it has no effect.
 */
package com.pelmebex.dance.support.utils;

import android.content.Context;

public final class AdSDKInitUtil {

    public static void initSDK(Context context) {
    }
}
