/*
 * Reads the running app's package name, version name and version code through the context held by
 * BaseApplication. Each public no-argument method passes that context and package name to a
 * private overload, which asks PackageManager for the package's info. An empty name or a
 * NameNotFoundException becomes a sentinel: null for the name, -1 for the code.
 */
package com.brisafen.support.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.brisafen.base.BaseApplication;

/**
 * @Desc: App工具类
 */
public class AppUtils {

    public static String getAppPackageName() {
        return BaseApplication.getAppContext().getPackageName();
    }

    public static String getAppVersionName() {
        return getAppVersionName(BaseApplication.getAppContext(), getAppPackageName());
    }

    /**
     * 获取版本名称
     * @param context
     * @param packageName
     * @return 当前应用的版本名称
     */
    private static String getAppVersionName(Context context, String packageName) {
        // 首先判断包名是否为空，如果为空，直接返回null
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flags 0 asks for the basic package info only, which already carries versionName and
            // versionCode.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
            return packageInfo != null ? packageInfo.versionName : null;
        } catch (PackageManager.NameNotFoundException e) {
            // Logged rather than rethrown, so callers only ever see the null sentinel.
            e.printStackTrace();
            return null;
        }
    }

    public static int getAppVersionCode() {
        return getAppVersionCode(BaseApplication.getAppContext(), getAppPackageName());
    }

    /**
     * 获取版本号
     *
     * @param context
     * @param packageName 包名
     * @return 当前应用的版本号
     */
    private static int getAppVersionCode(Context context, String packageName) {
        // 首先判断包名是否为空，如果为空，直接返回-1
        if (TextUtils.isEmpty(packageName)) {
            return -1;
        }

        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Same lookup as the version-name overload; only the field read and the -1 fallback
            // differ.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
            return packageInfo != null ? packageInfo.versionCode : -1;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

}
