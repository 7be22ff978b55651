/*
 * Stores the last reward video watch time in shared preferences and reports whether it falls
 * within the past day.
 */
package com.pelmebex.dance.rewardvideo;

import com.brisafen.support.utils.SPUtil;

public class RewardVideoSPUtils {

    private static final String WATCH_REWARD_VIDEO_TIME = "watch_video_time";
    public static final long A_DAY = 24 * 60 * 60 * 1000;

    /**
     * 更新观看视频计时时间
     */
    public static void updateWatchTime() {
        SPUtil.putLong(WATCH_REWARD_VIDEO_TIME, System.currentTimeMillis());
    }

    /**
     * true 已观看 ; false 未观看
     */
    public static boolean isWatchedReward() {
        long lastWatchTime = SPUtil.getLong(WATCH_REWARD_VIDEO_TIME, 0);
        long now = System.currentTimeMillis();
        // With no stored time, the default 0 makes the difference far exceed A_DAY, so the result
        // is false; a watch exactly 86,400,000 ms ago still counts.
        return now - lastWatchTime <= A_DAY;
    }

    /**
     * 测试验证
     */
    public static void test() {
        SPUtil.putLong(WATCH_REWARD_VIDEO_TIME, 0);
    }
}
