package com.dalletia.dance.touristmode.mango.dance.video.view;

import android.content.Context;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * One media manager per key, so players under different keys play independently.
 */
public class MultiPlayManager extends GSYVideoBaseManager {
    /**
     * The full-window player has the same view id as under GSYVideoManager, so GSYVideoManager.backFromWindowFull
     * closes it too.
     */
    public static final int FULLSCREEN_ID = GSYVideoManager.FULLSCREEN_ID;
    public static final int SMALL_ID = GSYVideoManager.SMALL_ID;

    private static final Map<String, MultiPlayManager> sManagers = new HashMap<>();

    public static synchronized MultiPlayManager getMultiPlayManager(String key) {
        MultiPlayManager manager = sManagers.get(key);
        if (manager == null) {
            manager = new MultiPlayManager();
            sManagers.put(key, manager);
        }
        return manager;
    }

    /**
     * Closes the full-window player of this key; true when there was one.
     */
    public static boolean backFromWindowFull(Context context, String key) {
        return GSYVideoPlayer.closeFullWindow(context, FULLSCREEN_ID, getMultiPlayManager(key));
    }

    public static void releaseAllVideos(String key) {
        getMultiPlayManager(key).completeAndRelease();
    }
}
