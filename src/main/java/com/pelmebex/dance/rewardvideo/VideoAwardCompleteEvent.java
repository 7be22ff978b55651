package com.pelmebex.dance.rewardvideo;

/**
 * 观看激励视频结束事件
 *
 */
public class VideoAwardCompleteEvent {
}
