/*
 * Contract for setting up, loading and releasing a rewarded video ad, with a listener told when
 * the reward task completes.
 */
package com.pelmebex.dance.rewardvideo;

/**
 * 观看激励视频功能代理
 *
 */
public interface IRewardVideoDelegate {

    void initRewardVideoAd(VideoRewardListener rewardVideoListener);

    void loadRewardVideoAd();

    void release();

    interface VideoRewardListener {
        /**
         * 完成视频奖励任务
         */
        void onReward();
    }
}
