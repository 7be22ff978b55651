/*
 * Contract for a home-page player: callers set an OnPlayCallback, then drive play, pause, resume,
 * replay and release. Implementations tell the callback when playback is about to start or resume,
 * when it pauses, and when it completes.
 */
package com.pelmebex.dance.video.view;

import android.view.View;

import com.pelmebex.dance.model.video.bean.VideoBean;

public abstract class HomePlayIpl {

    /**
     * Null until setPlayCallback is called, so implementations check for null before each
     * callback.
     */
    protected OnPlayCallback mPlayCallback;

    public void setPlayCallback(OnPlayCallback playCallback) {
        this.mPlayCallback = playCallback;
    }

    public abstract void play(VideoBean videoBean);

    public abstract View getPlayView();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void release();

    public abstract void setMute(boolean isMute);

    public abstract boolean isPlaying();

    public abstract boolean isPause();

    public abstract void replay();

    public interface OnPlayCallback {
        void onWillPlayCallback();

        void onPauseCallback();

        void onCompleteCallback();
    }
}
