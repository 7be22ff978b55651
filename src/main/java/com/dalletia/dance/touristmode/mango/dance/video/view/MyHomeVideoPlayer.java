/*
 * Adapts a MultiPlayView to the HomePlayIpl contract. play tags the view with the bean's play key,
 * sets it up with the teaching URL or the H5 URL depending on isTeach, and starts it. Later pause,
 * resume, mute and release calls act on that view or on the manager for its key. The isPlay flag
 * is set by the first non-null play and gates resume and replay, so both do nothing before any
 * video has been set up.
 */
package com.dalletia.dance.touristmode.mango.dance.video.view;

import android.content.Context;
import android.view.View;

import com.dalletia.dance.touristmode.mango.dance.model.video.bean.VideoBean;

public class MyHomeVideoPlayer extends HomePlayIpl {
    private static final String TAG = "MyHomeVideoPlayer";

    private MultiPlayView mCoverVideo;
    private MultiPlayManager mMultiPlayManager;
    /**
     * Stays true once set; nothing here clears it, not even release.
     */
    private boolean isPlay;
    private boolean isTeach;

    public MyHomeVideoPlayer(Context context, boolean isTeach) {
        this.isTeach = isTeach;
        mCoverVideo = new MultiPlayView(context);
        // Hides the title and fullscreen button and keeps playing when audio focus is lost;
        // completion is forwarded to the callback.
        mCoverVideo.getTitleTextView().setVisibility(View.GONE);
        mCoverVideo.getFullscreenButton().setVisibility(View.GONE);
        mCoverVideo.setAutoFullWithSize(true);
        mCoverVideo.setReleaseWhenLossAudio(false);
        mCoverVideo.setCompletionListener(() -> {
            if (mPlayCallback != null) {
                mPlayCallback.onCompleteCallback();
            }
        });
    }

    @Override
    public void play(VideoBean videoBean) {
        if (videoBean != null) {
            isPlay = true;
            mCoverVideo.setPlayTag(videoBean.getPlayKey());
            mCoverVideo.setPlayPosition(videoBean.getItemPos());
            if (isTeach) {
                mCoverVideo.setUp(videoBean.getTeachingUrl(), false, null, "");
            } else {
                mCoverVideo.setUp(videoBean.getH5Url(), false, null, "");
            }
            mCoverVideo.startPlayLogic();
        }
        // Fires even when videoBean is null and nothing was started.
        if (mPlayCallback != null) {
            mPlayCallback.onWillPlayCallback();
        }
    }

    @Override
    public View getPlayView() {
        return mCoverVideo;
    }

    @Override
    public void onPause() {
        mCoverVideo.onVideoPause();
        if (mPlayCallback != null) {
            mPlayCallback.onPauseCallback();
        }
    }

    @Override
    public void onResume() {
        if (isPlay && mCoverVideo != null) {
            mCoverVideo.onVideoResume();
            if (mPlayCallback != null) {
                mPlayCallback.onWillPlayCallback();
            }
        }
    }

    @Override
    public void release() {
        // Uses the current key, so it releases the manager for the tag set by the most recent
        // play.
        MultiPlayManager.releaseAllVideos(mCoverVideo.getKey());
    }

    @Override
    public void setMute(boolean isMute) {
        // Fetched on each call for the key current then, so it is the manager driving playback.
        mMultiPlayManager = MultiPlayManager.getMultiPlayManager(mCoverVideo.getKey());
        mMultiPlayManager.setNeedMute(isMute);
    }

    @Override
    public boolean isPlaying() {
        // Compares the view's state with the playing constant, so any other state yields false.
        return mCoverVideo.getCurrentState() == MultiPlayView.CURRENT_STATE_PLAYING;
    }

    @Override
    public boolean isPause() {
        return mCoverVideo.getCurrentState() == MultiPlayView.CURRENT_STATE_PAUSE;
    }

    @Override
    public void replay() {
        if (isPlay) {
            mCoverVideo.startPlayLogic();
        }
    }
}
