/*
 * Every getter and setter goes through one private preferences file opened with the application
 * context, so all callers share the same values.
 */
package com.brisafen.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brisafen.base.BaseApplication;

/**
 * One app-wide SharedPreferences file.
 */
public class SPUtil {

    private static final String SP_NAME = "brisafen_sp";

    public static SharedPreferences getSP() {
        // This is looked up on every call. The platform caches SharedPreferences per file name, so
        // repeated calls return the same instance.
        return BaseApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSP().getBoolean(key, defValue);
    }

    public static long getLong(String key) {
        return getLong(key, 0);
    }

    public static long getLong(String key, long defValue) {
        return getSP().getLong(key, defValue);
    }

    /**
     * There is no one-argument form for strings; callers always supply the default, which may be
     * null.
     */
    public static String getString(String key, String defValue) {
        return getSP().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background. A read right after
        // sees the new value, but a failed disk write is not reported.
        getSP().edit().putBoolean(key, value).apply();
    }

    public static void putLong(String key, long value) {
        getSP().edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        getSP().edit().putString(key, value).apply();
    }
}
