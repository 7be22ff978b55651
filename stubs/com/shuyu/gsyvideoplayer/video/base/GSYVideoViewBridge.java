// Small replacement of GSYVideoPlayer for this app: what a player view asks of its media manager.
package com.shuyu.gsyvideoplayer.video.base;

import android.view.Surface;

import java.util.Map;

public interface GSYVideoViewBridge {
    /** The player view that shows the playback and gets its events. */
    GSYVideoPlayer listener();

    void setListener(GSYVideoPlayer listener);

    void prepare(String url, Map<String, String> headers, boolean looping, float speed);

    void setDisplay(Surface surface);

    /** Drops the surface if it is the one shown (its view went away). */
    void releaseSurface(Surface surface);

    void start();

    void pause();

    void seekTo(long position);

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    int getBufferedPercentage();

    int getCurrentVideoWidth();

    int getCurrentVideoHeight();

    void setSpeed(float speed);

    void releaseMediaPlayer();
}
