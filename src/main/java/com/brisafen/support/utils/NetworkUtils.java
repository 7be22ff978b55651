/*
 * Reads the active network from ConnectivityManager to tell whether the device is online and
 * whether that connection is Wi-Fi.
 */
package com.brisafen.support.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brisafen.base.BaseApplication;

public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        // Uses the application context from BaseApplication, so callers need no Context of their
        // own.
        NetworkInfo info = getActiveNetworkInfo(BaseApplication.getAppContext());
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and having no active network both return null, which the
        // callers treat as offline.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
