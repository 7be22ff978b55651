// Small replacement of GSYVideoPlayer for this app: the default media manager, shared by every player view that
// uses no manager of its own, and the static controls of its current player.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class GSYVideoManager extends GSYVideoBaseManager {
    /** View id of the player shown in the full window. */
    public static final int FULLSCREEN_ID = View.generateViewId();
    /** View id of a small floating player. */
    public static final int SMALL_ID = View.generateViewId();

    private static GSYVideoManager sInstance;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /** Closes the full-window player of this activity; true when there was one. */
    public static boolean backFromWindowFull(Context context) {
        return GSYVideoPlayer.closeFullWindow(context, FULLSCREEN_ID, null);
    }

    public static void releaseAllVideos() {
        instance().completeAndRelease();
    }

    public static void onPause() {
        if (instance().listener() != null) {
            instance().listener().onVideoPause();
        }
    }

    public static void onResume() {
        if (instance().listener() != null) {
            instance().listener().onVideoResume();
        }
    }
}
