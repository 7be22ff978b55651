package com.dalletia.app.track;

/**
 * Which tracking platforms run. No Appsflyer or Baidu SDK is in the app, so those stay off.
 */
public class TrackConstantsConfig {

    public static final boolean ENABLE_GOOGLE = false;
    public static final boolean ENABLE_UMENG = true;
    public static final boolean ENABLE_APPSFLYER = false;
    public static final boolean ENABLE_BAIDU = false;

    public static final boolean APPSFLYER_DEBUG = false;
}
