/*
 * Tracks whether the app is in the foreground by counting started activities through lifecycle
 * callbacks registered on the Application. init must run with the Application before any
 * transition is seen. A single optional listener, set through setStateChangeCallback, is told when
 * the count falls to zero and again when an activity starts after that. The singleton is created
 * lazily with double-checked locking on a volatile field.
 */
package com.pelmebex.dance.support.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppManager {


    public static final String TAG = "AppManager";
    /**
     * Activities started but not yet stopped; opening B over A gives 1 after A starts, 2 after B
     * starts, and 1 after A stops.
     */
    private int mActivityStartCount = 0;
    /**
     * Starts true, so the first activity start after init does not fire onBackgroundToFront.
     */
    private boolean isAppInForeground = true;

    private static volatile AppManager sAppManager;

    private OnStateChangeCallback mOnStateChangeCallback;

    private AppManager() {

    }

    public static AppManager getInstance() {
        if (sAppManager == null) {
            synchronized (AppManager.class) {
                if (sAppManager == null) {
                    sAppManager = new AppManager();
                }
            }
        }
        return sAppManager;
    }

    public void init(Application application) {
        // A second call registers a second set of callbacks, and every start and stop would then
        // be counted twice.
        registerCallback(application);
    }

    private void registerCallback(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                mActivityStartCount++;
                // Only a start that follows a recorded background transition notifies, so
                // switching between activities inside the app stays silent.
                if (!isAppInForeground) {
                    if (mOnStateChangeCallback != null) {
                        mOnStateChangeCallback.onBackgroundToFront();
                    }
                }
                isAppInForeground = true;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                mActivityStartCount--;
                // Clamped at zero so a stop counted without its start cannot leave the count
                // negative. A stop for a configuration change (rotation) is followed by the new
                // activity's start, so it does not send the app to the background.
                if (mActivityStartCount <= 0 && !activity.isChangingConfigurations()) {
                    isAppInForeground = false;
                    mActivityStartCount = 0;
                    if (mOnStateChangeCallback != null) {
                        mOnStateChangeCallback.onFrontToBackground();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Replaces any earlier listener; passing null silences notifications, because both callbacks
     * check for null before calling it.
     */
    public void setStateChangeCallback(OnStateChangeCallback listener) {
        mOnStateChangeCallback = listener;
    }

    public interface OnStateChangeCallback {
        void onFrontToBackground();

        void onBackgroundToFront();
    }
}
