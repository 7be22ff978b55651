/*
 * Reward video delegate held for an activity; getWatchVideoAward records that a reward was earned.
 */
package com.pelmebex.dance.rewardvideo;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;

public class RewardVideoDelegate implements IRewardVideoDelegate {

    private Activity activity;

    public RewardVideoDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void initRewardVideoAd(VideoRewardListener rewardVideoListener) {

    }

    @Override
    public void loadRewardVideoAd() {

    }

    @Override
    public void release() {

    }

    private void showRewardVideo() {

    }

    /**
     * Subscribers on the default EventBus receive the completion event, and the stored time makes
     * isWatchedReward return true for the next day.
     */
    private void getWatchVideoAward() {
        // 广播通知
        EventBus.getDefault().post(new VideoAwardCompleteEvent());
        // 更新计时时间
        RewardVideoSPUtils.updateWatchTime();
    }

}
