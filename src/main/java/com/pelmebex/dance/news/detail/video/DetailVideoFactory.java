/*
 * Maps a player type to a new VideoDelegate: TYPE_NORMAL_VIDEO gives NormalVideoDelegate,
 * TYPE_WEB_VIDEO gives WebVideoDelegate, and any other value gives null.
 */
package com.pelmebex.dance.news.detail.video;

public class DetailVideoFactory {
    public static final int TYPE_NORMAL_VIDEO = 0;
    public static final int TYPE_WEB_VIDEO = 1;

    public static VideoDelegate getVideoDelegate(int type) {
        switch (type) {
            case TYPE_NORMAL_VIDEO:
                return new NormalVideoDelegate();

            case TYPE_WEB_VIDEO:
                return new WebVideoDelegate();

            default:
                return null;
        }
    }
}
