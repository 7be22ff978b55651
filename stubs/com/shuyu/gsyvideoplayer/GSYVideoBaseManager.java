// Small replacement of GSYVideoPlayer for this app: one android.media.MediaPlayer shared by the player views
// that use this manager; the last view that started playing gets the events.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.util.Map;

/**
 * The library plays through a player kernel chosen with PlayerFactory, IjkPlayer unless set
 * otherwise, and can cache the stream to disk through a proxy; this stub has neither and always
 * plays the url directly with android.media.MediaPlayer.
 */
public abstract class GSYVideoBaseManager implements GSYVideoViewBridge, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {
    protected Context mContext;
    protected MediaPlayer mMediaPlayer;
    protected GSYVideoPlayer mListener;
    protected Surface mSurface;
    protected boolean mNeedMute;
    protected boolean mPrepared;
    protected float mSpeed = 1f;
    protected int mBufferedPercentage, mVideoWidth, mVideoHeight;

    public void initContext(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setNeedMute(boolean needMute) {
        mNeedMute = needMute;
        if (mMediaPlayer != null) {
            float volume = needMute ? 0f : 1f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public GSYVideoPlayer listener() {
        return mListener;
    }

    @Override
    public void setListener(GSYVideoPlayer listener) {
        mListener = listener;
    }

    @Override
    public void prepare(String url, Map<String, String> headers, boolean looping, float speed) {
        releaseMediaPlayer();
        mSpeed = speed;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        try {
            mMediaPlayer.setDataSource(mContext, Uri.parse(url), headers);
            mMediaPlayer.setLooping(looping);
            if (mSurface != null) {
                mMediaPlayer.setSurface(mSurface);
            }
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        setNeedMute(mNeedMute);
        start();
        if (mListener != null) {
            mListener.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mListener != null) {
            mListener.onAutoCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mListener != null) {
            mListener.onError(what, extra);
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        mBufferedPercentage = percent;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mListener != null) {
            mListener.onInfo(what);
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        if (mListener != null) {
            mListener.onVideoSizeChanged();
        }
    }

    @Override
    public void setDisplay(Surface surface) {
        mSurface = surface;
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void releaseSurface(Surface surface) {
        if (surface == mSurface) {
            setDisplay(null);
        }
    }

    @Override
    public void start() {
        if (mPrepared) {
            mMediaPlayer.start();
            setSpeed(mSpeed);
        }
    }

    @Override
    public void pause() {
        if (mPrepared) {
            mMediaPlayer.pause();
        }
    }

    @Override
    public void seekTo(long position) {
        if (mPrepared) {
            mMediaPlayer.seekTo((int) position);
        }
    }

    @Override
    public boolean isPlaying() {
        return mPrepared && mMediaPlayer.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mPrepared ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public int getBufferedPercentage() {
        return mBufferedPercentage;
    }

    @Override
    public int getCurrentVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getCurrentVideoHeight() {
        return mVideoHeight;
    }

    /** Applied at once while playing, else at the next start (a new speed would start a paused MediaPlayer). */
    @Override
    public void setSpeed(float speed) {
        mSpeed = speed;
        if (isPlaying()) {
            mMediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    @Override
    public void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        mBufferedPercentage = 0;
        mVideoWidth = 0;
        mVideoHeight = 0;
    }

    /** Puts the listening player back to its start state and frees the MediaPlayer. */
    public void completeAndRelease() {
        if (mListener != null) {
            mListener.onCompletion();
            mListener = null;
        }
        releaseMediaPlayer();
    }
}
