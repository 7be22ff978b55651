/*
 * Reads the running app's package name, version name and version code from the package manager,
 * using the application context held by BaseApplication. Each public getter passes that context
 * and the app's own package name to a private overload. That overload returns null or -1 when the
 * name is empty or the package can't be found.
 */
package com.dalletia.dance.touristmode.brisafen.support.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dalletia.dance.touristmode.brisafen.base.BaseApplication;

public class AppUtils {

    /**
     * 获取应用包名
     */
    public static String getAppPackageName() {
        return BaseApplication.getAppContext().getPackageName();
    }

    /**
     * 获取应用版本名称
     */
    public static String getAppVersionName() {
        return getAppVersionName(BaseApplication.getAppContext(), getAppPackageName());
    }

    /**
     * 获取应用版本名称
     */
    private static String getAppVersionName(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }

        try {
            // Flag 0 requests no optional extras; only basic fields such as versionName and
            // versionCode are read.
            PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, 0);
            return info != null ? info.versionName : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取应用版本号
     */
    public static int getAppVersionCode(){
        return getAppVersionCode(BaseApplication.getAppContext(),getAppPackageName());
    }

    /**
     * 获取应用的版本号
     */
    private static int getAppVersionCode(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            // -1 stands for "no version code" in every failure path of this method.
            return -1;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, 0);
            return info != null ? info.versionCode : -1;
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup error is printed and swallowed, so callers only see the -1 result.
            e.printStackTrace();
            return -1;
        }
    }


}
