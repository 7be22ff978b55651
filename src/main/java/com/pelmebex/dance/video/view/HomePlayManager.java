/*
 * Process-wide holder that builds home-page players; each call to create returns a new
 * MyHomeVideoPlayer.
 */
package com.pelmebex.dance.video.view;

import android.content.Context;
import android.view.ViewGroup;

public class HomePlayManager {
    private static HomePlayManager sManager = new HomePlayManager();

    private HomePlayManager() {

    }

    public static HomePlayManager getManager() {
        if (sManager == null) {
            synchronized (sManager) {
                sManager = new HomePlayManager();
            }
        }
        return sManager;
    }

    /**
     * Only context and isTeach reach the player; with isTeach true it plays the video's teaching
     * URL instead of its page URL.
     */
    public HomePlayIpl create(Context context, ViewGroup parent, boolean hasParent, boolean isTeach) {
        return new MyHomeVideoPlayer(context, isTeach);
    }
}
