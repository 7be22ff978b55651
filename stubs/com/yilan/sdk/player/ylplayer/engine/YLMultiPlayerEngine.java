// Stand-in for the Yilan video SDK, which can't be had: the engine; play() puts a YLPlayerView
// playing the media's url into the container and hides the cover view with the given id there.
package com.yilan.sdk.player.ylplayer.engine;

import android.view.View;
import android.view.ViewGroup;

import com.yilan.sdk.data.entity.MediaInfo;
import com.yilan.sdk.player.ylplayer.YLPlayerView;
import com.yilan.sdk.player.ylplayer.ui.PGCPlayerUI;

public class YLMultiPlayerEngine implements IYLPlayerEngine {
    private YLPlayerView mPlayerView;
    private View mCover;

    public static YLMultiPlayerEngine getEngineByContainer(ViewGroup container) {
        return new YLMultiPlayerEngine();
    }

    public IYLPlayerEngine withController(PGCPlayerUI controller) {
        return this;
    }

    @Override
    public void play(MediaInfo mediaInfo, ViewGroup container, int coverViewId) {
        release();
        mCover = container.findViewById(coverViewId);
        if (mCover != null) {
            mCover.setVisibility(View.GONE);
        }
        mPlayerView = new YLPlayerView(container.getContext());
        container.addView(mPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPlayerView.play(mediaInfo.getUrl());
    }

    @Override
    public void resume() {
        if (mPlayerView != null) {
            mPlayerView.resume();
        }
    }

    @Override
    public void pause() {
        if (mPlayerView != null) {
            mPlayerView.pause();
        }
    }

    @Override
    public void release() {
        if (mPlayerView != null) {
            mPlayerView.release();
            ((ViewGroup) mPlayerView.getParent()).removeView(mPlayerView);
            mPlayerView = null;
        }
        if (mCover != null) {
            mCover.setVisibility(View.VISIBLE);
            mCover = null;
        }
    }

    @Override
    public YLPlayerView getCurrentPlayerView() {
        return mPlayerView;
    }
}
