// Stand-in for the Yilan video SDK, which can't be had: a small player view, MediaPlayer drawing
// on a TextureView.
package com.yilan.sdk.player.ylplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;

public class YLPlayerView extends FrameLayout implements TextureView.SurfaceTextureListener {
    private final MediaPlayer mPlayer = new MediaPlayer();
    private Surface mSurface;
    private PlayerState mState = PlayerState.IDLE;
    private boolean mPrepared;
    private boolean mReleased;

    public YLPlayerView(Context context) {
        super(context);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            // A pause() while preparing keeps it paused until resume().
            if (mState == PlayerState.PREPARING) {
                mp.start();
                mState = PlayerState.PLAYING;
            }
        });
        mPlayer.setOnCompletionListener(mp -> mState = PlayerState.COMPLETE);
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            mState = PlayerState.ERROR;
            return true;
        });
    }

    public void play(String url) {
        try {
            mPlayer.setDataSource(url);
            mState = PlayerState.PREPARING;
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            mState = PlayerState.ERROR;
        }
    }

    public PlayerState getState() {
        return mState;
    }

    public boolean isPlaying() {
        return mState == PlayerState.PLAYING;
    }

    public void pause() {
        if (mState == PlayerState.PLAYING) {
            mPlayer.pause();
            mState = PlayerState.PAUSE;
        } else if (mState == PlayerState.PREPARING) {
            mState = PlayerState.PAUSE;
        }
    }

    public void resume() {
        if (mState == PlayerState.PAUSE) {
            if (mPrepared) {
                mPlayer.start();
                mState = PlayerState.PLAYING;
            } else {
                mState = PlayerState.PREPARING;
            }
        }
    }

    public void release() {
        mReleased = true;
        mPlayer.release();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        mState = PlayerState.IDLE;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mReleased) {
            return;
        }
        mSurface = new Surface(surface);
        mPlayer.setSurface(mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (!mReleased) {
            mPlayer.setSurface(null);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
