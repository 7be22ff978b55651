/*
 * Player callback that sends preparation and both resume clicks, normal and fullscreen, to one
 * hook taking the URL; the hook is empty, so any reporting comes from an override.
 */
package com.pelmebex.dance.support;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class VideoStateCallback extends GSYSampleCallBack {


    @Override
    public void onPrepared(String url, Object... objects) {
        onStartReportWatchNewsCountDown(url);
    }

    @Override
    public void onClickResume(String url, Object... objects) {
        onStartReportWatchNewsCountDown(url);
    }


    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {
        onStartReportWatchNewsCountDown(url);
    }


    /**
     * 开始上报用户观看视频
     */
    public void onStartReportWatchNewsCountDown(String url) {
    }

}
