/*
 * Central place for navigation from user taps. Each method ignores a null context, logs a click
 * event through TrackHelper, and then asks UserManager to confirm login. Only after that
 * confirmation does it start the target activity. When the user is not logged in, UserManager's
 * checkLogin opens the login flow itself.
 */
package com.pelmebex.dance.support.manager;

import android.content.Context;
import android.content.Intent;

import com.pelmebex.dance.collect.CollectActivity;
import com.pelmebex.dance.mine.work.UserWorkActivity;
import com.pelmebex.dance.support.App;
import com.pelmebex.dance.support.TrackHelper;

/**
 * @description 统一跳转，跳出逻辑到一处
 */
public class JumpManager {

    private static JumpManager instance;

    private UserManager mUserManager;

    private JumpManager() {
        // The UserManager singleton is captured once at construction and reused by every jump.
        mUserManager = UserManager.getInstance();
    }

    public static JumpManager getInstance() {
        if (instance == null) {
            synchronized (JumpManager.class) {
                if (instance == null) {
                    instance = new JumpManager();
                }
            }
        }
        return instance;
    }


    /**
     * 跳转到我的收藏页面
     *
     * @param context
     */
    public void collect(Context context) {
        if (context == null) {
            return;
        }
        // Tracking uses the application context rather than the caller's and happens before the
        // login check, so clicks are logged even when login is still required.
        TrackHelper.track(getContext(), TrackHelper.EVENT_MINE_TOP_COLLECT_CLICK);

        // A false result has already started the login flow inside checkLogin, so no else branch
        // is needed here.
        if (mUserManager.checkLogin(context)) {
            Intent toCollect = new Intent(context, CollectActivity.class);
            context.startActivity(toCollect);
        }
    }


    /**
     * 跳转到我的作品页面
     *
     * @param context
     */
    public void production(Context context) {
        if (context == null) {
            return;
        }
        TrackHelper.track(getContext(), TrackHelper.EVENT_MINE_TOP_WORKS_CLICK);
        if (mUserManager.checkLogin(context)) {
            Intent workIntent = new Intent(context, UserWorkActivity.class);
            context.startActivity(workIntent);
        }
    }


    public Context getContext() {
        return App.getAppContext();
    }
}
