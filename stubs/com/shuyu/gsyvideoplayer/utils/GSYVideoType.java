// Small replacement of GSYVideoPlayer for this app: the process-wide render ratio of every player's video.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    /** Whole video fitted into the player, keeping its own aspect ratio. */
    public static final int SCREEN_TYPE_DEFAULT = 0;
    /** Fitted into a 16:9 box (9:16 for portrait videos). */
    public static final int SCREEN_TYPE_16_9 = 1;

    private static int sShowType = SCREEN_TYPE_DEFAULT;

    public static int getShowType() {
        return sShowType;
    }

    public static void setShowType(int type) {
        sShowType = type;
    }
}
