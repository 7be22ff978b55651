/*
 * A lazily created process-wide singleton that stores one boolean in the private preferences file
 * manage_notify. init must run before either accessor, because preferences() reads mContext, which
 * stays null until then.
 */
package com.dalletia.android.manage.notify;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Notification settings module: init keeps the application context; the personal content
 * recommendation switch of NotificationConfigActivity is stored here.
 */
public class NotifyAndPermissionSdk {

    private static final String SP_NAME = "manage_notify";
    private static final String KEY_PERSONAL_RECOMMEND = "personal_recommend";

    /**
     * volatile lets the double-checked creation in instance() publish a fully built object to
     * other threads.
     */
    private static volatile NotifyAndPermissionSdk sInstance;

    private Context mContext;

    private NotifyAndPermissionSdk() {
    }

    public static NotifyAndPermissionSdk instance() {
        if (sInstance == null) {
            synchronized (NotifyAndPermissionSdk.class) {
                if (sInstance == null) {
                    sInstance = new NotifyAndPermissionSdk();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public boolean isPersonalRecommendOpen() {
        // Reads true when the key has never been written.
        return preferences().getBoolean(KEY_PERSONAL_RECOMMEND, true);
    }

    public void setPersonalRecommendOpen(boolean open) {
        // apply updates the in-memory value at once and writes to disk in the background.
        preferences().edit().putBoolean(KEY_PERSONAL_RECOMMEND, open).apply();
    }

    private SharedPreferences preferences() {
        return mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
