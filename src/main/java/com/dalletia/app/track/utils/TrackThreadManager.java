package com.dalletia.app.track.utils;

import cn.dalletia.cjf.okhttpnet.OkHttpThreadManager;

/**
 * The tracking module's thread helper: the app's shared OkHttpThreadManager.
 */
public class TrackThreadManager {

    public static OkHttpThreadManager getInstance() {
        return OkHttpThreadManager.getInstance();
    }
}
