// Stand-in for the Yilan video SDK, which can't be had: the controller skin of its player; this
// player shows only the picture, so the skin settings are not kept.
package com.yilan.sdk.player.ylplayer.ui;

public class PGCPlayerUI {
    public PGCPlayerUI showBackDefault(boolean show) {
        return this;
    }
}
