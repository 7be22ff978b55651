/*
 * Drives one MultiPlayView video player for an activity. The setters store the URL, title,
 * thumbnail and play tag in a GSY option builder, and build() applies them along with the player
 * callbacks. setCoverVideo must be called before build(), which uses the orientation helper it
 * creates. Rotation stays off until the player reports it is prepared; mIsPlay is then set, which
 * also allows speed changes and image transforms. onResume and onPause act on the full-window
 * player when one is open, and on the inline player otherwise.
 */
package com.pelmebex.dance.video.teaching;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;

import com.pelmebex.dance.R;
import com.pelmebex.dance.video.view.MultiPlayView;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class CoverVideoHelp {
    private Activity mActivity;
    private ImageView mIvThumb;
    private String mTitleText, mVideoUrl, mPlayTag;
    private GSYVideoOptionBuilder mVideoOption;
    private MultiPlayView mCoverVideo;
    private OrientationUtils mOrientationUtils;
    private boolean mIsPlay;
    private int mTransformSize = 0;
    private OnFullScreenListener mFullScreenListener;
    /**
     * Set by onPause, onResume or setIsPause; while it is true, configuration changes are ignored.
     */
    private boolean mIsPause;
    /**
     * Tracks whether slow playback at 0.4x is on; setSpeed toggles it.
     */
    private boolean mIsSpeed;

    public void setFullScreenListener(OnFullScreenListener fullScreenListener) {
        mFullScreenListener = fullScreenListener;
    }

    public interface OnFullScreenListener {
        void onEnterFullScreen();

        void onQuitFullScreen();
    }

    /**
     * Only the option builder is created here; the player and the orientation helper arrive with
     * setCoverVideo.
     */
    public CoverVideoHelp(Activity activity) {
        mActivity = activity;
        mVideoOption = new GSYVideoOptionBuilder();
    }

    public CoverVideoHelp setCoverVideo(MultiPlayView coverVideo) {
        mCoverVideo = coverVideo;
        // Each call creates a new OrientationUtils tied to this activity and this player.
        mOrientationUtils = new OrientationUtils(mActivity, coverVideo);
        return this;
    }

    public CoverVideoHelp setPlayTag(String playTag) {
        mPlayTag = playTag;
        return this;
    }

    /**
     * Each setter both keeps the value and pushes it into the option builder, then returns this
     * for chaining.
     */
    public CoverVideoHelp setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
        mVideoOption.setUrl(videoUrl);
        return this;
    }

    public CoverVideoHelp setIvThumb(ImageView ivThumb) {
        mIvThumb = ivThumb;
        mVideoOption.setThumbImageView(ivThumb);
        return this;
    }

    public CoverVideoHelp setTitleText(String titleText) {
        mTitleText = titleText;
        mVideoOption.setVideoTitle(titleText);
        return this;
    }

    /**
     * Must follow setCoverVideo, because mOrientationUtils and mCoverVideo are dereferenced here
     * without checks.
     */
    public void build() {
        //设置旋转
        mOrientationUtils.setEnable(false);

        // Turns touch gestures on, disables automatic rotation, landscape lock and the full-screen
        // animation, shows the lock button in full screen, sets the seek ratio to 1 and turns off
        // caching while playing.
        mVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .setPlayTag(mPlayTag)
                .setCacheWithPlay(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        mOrientationUtils.setEnable(true);
                        // Once set, mIsPlay stays true for the life of this helper; no code here
                        // clears it.
                        mIsPlay = true;
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        if (mFullScreenListener != null) {
                            mFullScreenListener.onEnterFullScreen();
                        }
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (mFullScreenListener != null) {
                            mFullScreenListener.onQuitFullScreen();
                        }
                        if (mOrientationUtils != null) {
                            // Returns the screen to portrait after full screen is left.
                            mOrientationUtils.backToProtVideo();
                        }
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (mOrientationUtils != null) {
                            //配合下方的onConfigurationChanged
                            mOrientationUtils.setEnable(!lock);
                        }
                    }
                })
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                        // Only logs progress; no state changes here.
                        Debuger.printfLog(" progress " + progress + " secProgress " + secProgress + " currentPosition " + currentPosition + " duration " + duration);
                    }
                }).build(mCoverVideo);
        mCoverVideo.getBackButton().setVisibility(View.VISIBLE);

        //设置全屏按键功能：先旋转屏幕，再进入全屏
        mCoverVideo.getFullscreenButton().setOnClickListener(view -> {
            // Resolves the rotation first and then opens the full-window player, passing true for
            // both flags.
            mOrientationUtils.resolveByClick();
            mCoverVideo.startWindowFullscreen(mActivity, true, true);
        });
    }

    public void play() {
        // Guards against calls made before setCoverVideo.
        if (mCoverVideo == null) {
            return;
        }
        mCoverVideo.startPlayLogic();
    }

    public void changeUrl(String videoUrl) {
        // Loads the new URL with caching on and an empty title, then starts playback at once.
        mCoverVideo.setUp(videoUrl, true, "");
        play();
    }

    public void loadCoverImage(String coverImgUrl) {
        // Uses a default drawable as the placeholder.
        mCoverVideo.loadCoverImage(coverImgUrl, R.drawable.picture_send_button_default_bg);
    }

    public void onResume() {
        getCurPlay().onVideoResume(false);
        mIsPause = false;
    }

    public void onPause() {
        getCurPlay().onVideoPause();
        mIsPause = true;
    }

    public void onDestroy() {
        // Releases the player first, then detaches the orientation listener if a helper exists.
        mCoverVideo.release();
        if (mOrientationUtils != null) {
            mOrientationUtils.releaseListener();
        }
    }

    private GSYVideoPlayer getCurPlay() {
        // Returns the full-window player when one is open, otherwise the inline player.
        if (mCoverVideo.getFullWindowPlayer() != null) {
            return mCoverVideo.getFullWindowPlayer();
        }
        return mCoverVideo;
    }

    public boolean isPlay() {
        return mIsPlay;
    }

    /**
     * Lets the caller set the paused state without going through onPause, which changes how
     * onConfigurationChanged behaves.
     */
    public void setIsPause(boolean isPause) {
        mIsPause = isPause;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        //如果旋转了就全屏
        if (mIsPlay && !mIsPause) {
            if (mCoverVideo != null && mActivity != null) {
                mCoverVideo.onConfigurationChanged(mActivity, newConfig, mOrientationUtils, true, true);
            }
        }
    }

    public void resetSpeed() {
        mIsSpeed = false;
    }

    /**
     * Toggles between normal speed 1.0 and slow speed 0.4 and flips the button's selected state to
     * match; it does nothing before the first prepare. resetSpeed clears only the flag and does
     * not change the player's speed.
     */
    public void setSpeed(View view) {
        if (!mIsPlay) {
            return;
        }
        if (mIsSpeed) {
            mCoverVideo.setSpeed(1f);
            mIsSpeed = false;
        } else {
            mCoverVideo.setSpeed(0.4f);
            mIsSpeed = true;
        }
        view.setSelected(!view.isSelected());
    }

    /**
     * Asks the player to transform its image and flips the view's selected state; it does nothing
     * before the first prepare.
     */
    public void transformImage(View view) {
        if (!mIsPlay) {
            return;
        }
        mCoverVideo.transformImage();
        view.setSelected(!view.isSelected());
    }

    // 2: playing state of the player
    public boolean isPlaying() {
        return mCoverVideo.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING;
    }

    // 5: paused state of the player
    public boolean isPause() {
        return mCoverVideo.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PAUSE;
    }
}
