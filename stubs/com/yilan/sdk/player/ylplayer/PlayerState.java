// Stand-in for the Yilan video SDK, which can't be had: state of a YLPlayerView.
package com.yilan.sdk.player.ylplayer;

public enum PlayerState {
    IDLE, PREPARING, PLAYING, PAUSE, COMPLETE, ERROR
}
