/*
 * Plays a direct video file inside a CoverVideo player. init must run before any other call. It
 * binds the share overlay, sets up the player with the URL and loads the cover. It also installs a
 * callback that posts ReportWatchVideoNewsEvent when the player signals the watch countdown and
 * shows the share overlay when playback ends. Afterwards the lifecycle methods pass resume, pause
 * and release to the player's current instance, and onBackPressed leaves window fullscreen. Share
 * taps send tracking built from the setShareData values and hide the overlay again.
 */
package com.pelmebex.dance.news.detail.video;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.dance.R;
import com.pelmebex.dance.support.Config;
import com.pelmebex.dance.support.TrackHelper;
import com.pelmebex.dance.support.VideoStateCallback;
import com.pelmebex.dance.support.event.ReportWatchVideoNewsEvent;
import com.pelmebex.dance.support.widget.CoverVideo;
import com.brisafen.support.utils.ImagePrefix;
import com.brisafen.support.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NormalVideoDelegate implements VideoDelegate, View.OnClickListener {
    //界面相关
    private ImageView mImgShareFriend, mImgShareMoment;
    /**
     * Overlay shown after playback completes; it holds the share buttons and the restart text.
     */
    private ViewGroup mLayoutShare;
    private TextView mTvRestart;

    private CoverVideo mCoverVideo;
    private String coverId, videoUrl;

    /**
     * Created in init with automatic rotation turned off; onBackPressed uses it to return to
     * portrait, and it stays null until init.
     */
    private OrientationUtils orientationUtils;
    private Activity activity;
    /**
     * Tracking values from setShareData. Any of them may be empty, and an empty mShareSource turns
     * off all share tracking.
     */
    private String mShareColumn, mShareSource, mShareAuthor;
    private String title;

    public NormalVideoDelegate() {
    }

    @Override
    public void setShareData(String shareSource, String shareColumn, String shareAuthor) {
        mShareColumn = shareColumn;
        mShareSource = shareSource;
        mShareAuthor = shareAuthor;
    }

    @Override
    public void init(Activity activity, View rootView, View videoLayout, String videoUrl, String coverId, String title) {
        this.activity = activity;
        this.videoUrl = videoUrl;
        this.coverId = coverId;
        mLayoutShare = rootView.findViewById(R.id.layout_share);
        mImgShareFriend = rootView.findViewById(R.id.img_share_friend);
        mImgShareMoment = rootView.findViewById(R.id.img_share_moment);
        mTvRestart = rootView.findViewById(R.id.tv_restart_video);
        mImgShareFriend.setOnClickListener(this);
        mImgShareMoment.setOnClickListener(this);
        mTvRestart.setOnClickListener(this);

        // The caller must pass a CoverVideo here, or this cast fails.
        mCoverVideo = (CoverVideo) videoLayout;

        orientationUtils = new OrientationUtils(activity, mCoverVideo);
        //关闭根据屏幕方向自动旋转
        orientationUtils.setEnable(false);
        mCoverVideo.setVisibility(View.VISIBLE);
        //隐藏标题
        mCoverVideo.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回键
        mCoverVideo.getBackButton().setVisibility(View.GONE);

        //设置全屏按键功能
        mCoverVideo.getFullscreenButton().setOnClickListener(view -> mCoverVideo.startWindowFullscreen(activity, false, true));

        //根据视频尺寸自动选择竖屏全屏或者横屏全屏
        mCoverVideo.setAutoFullWithSize(true);
        //全屏动画
        mCoverVideo.setShowFullAnimation(true);
        mCoverVideo.setPlayTag(videoUrl);
        mCoverVideo.setUpLazy(videoUrl, true, null, null, "");

        //关闭圆角
        mCoverVideo.setCornersBgVisibility(false);

        //设置封面
        if (!TextUtils.isEmpty(coverId)) {
            // Only the first entry of a comma-separated list is used. A value starting with "http"
            // is taken as is; anything else goes through ImagePrefix, e.g. "a.jpg,b.jpg" loads
            // ImagePrefix.getImageUrl("a.jpg", ImagePrefix.M200).
            String[] covers = coverId.split(",");
            String url = covers[0].startsWith("http") ? covers[0] : ImagePrefix.getImageUrl(covers[0], ImagePrefix.M200);
            mCoverVideo.loadCoverImage(url, R.mipmap.ic_launcher);
        }

        // The callback only posts an empty ReportWatchVideoNewsEvent when the countdown signal
        // arrives; this delegate does no timing itself.
        mCoverVideo.setVideoAllCallBack(new VideoStateCallback() {
            @Override
            public void onStartReportWatchNewsCountDown(String url) {
                //开始计时上报
                EventBus.getDefault().post(new ReportWatchVideoNewsEvent());
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                // The share overlay appears only when playback reaches its end by itself;
                // restartVideo and shareVideo hide it again.
                mLayoutShare.setVisibility(View.VISIBLE);
            }
        });

        //不需要WIFI弹窗提示
        mCoverVideo.setNeedShowWifiTip(false);

        //根据配置项和WIFI情况是否自动播放
        if (Config.isAutoPlayInWifi() && NetworkUtils.isWifi(activity)) {
            // Autoplay simulates a press on the start button, so it takes the same path as a user
            // tap.
            mCoverVideo.getStartButton().performClick();
        }
    }

    @Override
    public void onResume() {
        // Each lifecycle call checks getCurrentPlayer for null and does nothing in that case.
        if (mCoverVideo.getCurrentPlayer() != null) {
            mCoverVideo.getCurrentPlayer().onVideoResume();
        }
    }

    @Override
    public void onPause() {
        if (mCoverVideo.getCurrentPlayer() != null) {
            mCoverVideo.getCurrentPlayer().onVideoPause();
        }
    }

    @Override
    public void onDestroy() {
        if (mCoverVideo.getCurrentPlayer() != null) {
            mCoverVideo.getCurrentPlayer().release();
        }
    }

    /**
     * Always returns to portrait first. It returns true only when GSYVideoManager actually left
     * window fullscreen, and false tells the caller to handle the back press itself.
     */
    @Override
    public boolean onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }

        if (GSYVideoManager.backFromWindowFull(activity)) {
            return true;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onClick(View v) {
        // Each share button records tracking under its platform name, then calls shareVideo with 0
        // for a friend or 1 for moments.
        switch (v.getId()) {
            case R.id.img_share_friend:
                shareTrack("wechat");

                //wechat 微信好友，wechatcircle 微信朋友圈，
                shareVideo(0);
                break;

            case R.id.img_share_moment:
                shareTrack("wechatcircle");

                //wechat 微信好友，wechatcircle 微信朋友圈
                shareVideo(1);
                break;

            case R.id.tv_restart_video:
                restartVideo();
                break;
        }
    }

    private void shareTrack(String placeName) {
        // Nothing is tracked when mShareSource is empty, and any exception thrown by tracking is
        // swallowed.
        if (!TextUtils.isEmpty(mShareSource)) {
            try {
                //点击分享统计
                TrackHelper.track(activity, "Place_share_click", "place", placeName);

                if (!TextUtils.isEmpty(mShareSource)) {
                    TrackHelper.track(activity, "Share_click", "source", mShareSource);
                }

                //分享内容数据统计
                Map<String, Object> param = new HashMap<>();
                if (!TextUtils.isEmpty(mShareColumn)) {
                    param.put("column", mShareColumn);
                }
                if (!TextUtils.isEmpty(mShareAuthor)) {
                    param.put("name", mShareAuthor);
                }

                // Column and name are included only when they are non-empty, so with both empty
                // the map is sent with no entries.
                TrackHelper.track(activity, "Content_share_click", param);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Hides the overlay and presses start again, which is the same path as the first play.
     */
    private void restartVideo() {
        mLayoutShare.setVisibility(View.GONE);
        mCoverVideo.getStartButton().performClick();
    }

    private void shareVideo(int platformType) {
        //wechat 微信好友，wechatcircle 微信朋友圈

        mLayoutShare.setVisibility(View.GONE);
    }
}
