package com.pelmebex.dance.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * WebView data written by a 32-bit process crashes a 64-bit one (and the other way round): when
 * the process architecture differs from the last run's, the WebView data directory is deleted.
 */
public class Abi64WebViewCompat {

    private static final String SP_NAME = "abi64_webview_compat";
    private static final String KEY_ARCH = "arch";

    public static void obliterate(Application app) {
        try {
            String arch = System.getProperty("os.arch", "").contains("64") ? "64" : "32";
            SharedPreferences sp = app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            String last = sp.getString(KEY_ARCH, null);
            if (last != null && !last.equals(arch)) {
                File dataDir = app.getFilesDir().getParentFile();
                delete(new File(dataDir, "app_webview"));
                delete(new File(app.getCacheDir(), "WebView"));
            }
            sp.edit().putString(KEY_ARCH, arch).apply();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
