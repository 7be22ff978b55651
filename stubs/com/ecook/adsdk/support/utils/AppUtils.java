// Stand-in for the maker's ad SDK (ecook adsdk), which can't be had: package name and version name of the app.
package com.ecook.adsdk.support.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {
    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
