// Stand-in for the Yilan video SDK, which can't be had: player settings; this player keeps no cache.
package com.yilan.sdk.player.ylplayer;

public class YLPlayerConfig {
    private static final YLPlayerConfig INSTANCE = new YLPlayerConfig();

    public static YLPlayerConfig config() {
        return INSTANCE;
    }

    public YLPlayerConfig cacheEnable(boolean enable) {
        return this;
    }
}
