// Stand-in for the Yilan video SDK, which can't be had: a player engine bound to a container.
package com.yilan.sdk.player.ylplayer.engine;

import android.view.ViewGroup;

import com.yilan.sdk.data.entity.MediaInfo;
import com.yilan.sdk.player.ylplayer.YLPlayerView;

public interface IYLPlayerEngine {
    void play(MediaInfo mediaInfo, ViewGroup container, int coverViewId);

    void resume();

    void pause();

    void release();

    YLPlayerView getCurrentPlayerView();
}
