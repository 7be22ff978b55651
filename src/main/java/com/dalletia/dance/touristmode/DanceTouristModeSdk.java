/*
 * Process-wide holder for tourist mode: init stores the Application and a TouristModeConfig, and
 * later callers fetch the context or the finish callback through getInstance().
 */
package com.dalletia.dance.touristmode;

import android.app.Application;

import com.dalletia.dance.touristmode.config.TouristModeConfig;

public class DanceTouristModeSdk {


    public static final String TOURIST_CLASS = "com.dalletia.dance.touristmode.mango.dance.video.teaching.TouristDanceHomeActivity";

    /**
     * The field is volatile so that the double-checked locking in getInstance() cannot publish a
     * partly built instance to another thread.
     */
    private static volatile DanceTouristModeSdk sInstance;
    //初始化的配置
    private TouristModeConfig touristModeConfig;

    private Application mContext;

    private DanceTouristModeSdk() {

    }

    public static DanceTouristModeSdk getInstance() {

        if (sInstance == null) {
            synchronized (DanceTouristModeSdk.class) {
                if (sInstance == null) {
                    sInstance = new DanceTouristModeSdk();
                }
            }
        }
        return sInstance;
    }


    /**
     * Calling init again replaces both values; before any call, both getters return null.
     */
    public void init(Application application, TouristModeConfig touristModeConfig) {
        this.touristModeConfig = touristModeConfig;
        this.mContext = application;
    }

    public TouristModeConfig.OnTouristModeCallback getOnTouristModeCallback(){
        return touristModeConfig == null?null: touristModeConfig.getOnTouristModeCallback();
    }

    public Application getContext() {
        return mContext;
    }
}
