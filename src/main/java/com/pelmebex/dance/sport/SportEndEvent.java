package com.pelmebex.dance.sport;

/**
 * 运动结束通知刷新事件
 *
 */
public class SportEndEvent {
}
