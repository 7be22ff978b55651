// Small replacement of GSYVideoPlayer for this app: the player with its controls, built in code (thumb, top bar with
// back button and title, centre start button and loading wheel, bottom bar with times, seek bar and full-screen
// button, and a lock button in the full window). Controls hide 2.5 s after playback starts; a tap shows them.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.util.Locale;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    // set in init(), which runs inside the super constructor: no initializers here
    protected FrameLayout mThumbImageViewLayout;
    protected View mThumbImageView;
    protected LinearLayout mTopContainer, mBottomContainer;
    protected ImageView mBackButton, mStartButton, mFullscreenButton, mLockScreen;
    protected TextView mTitleTextView, mCurrentTimeTextView, mTotalTimeTextView;
    protected SeekBar mProgressBar;
    protected ProgressBar mLoadingProgressBar;
    protected boolean mControlsShown, mTouchingProgressBar;
    protected Runnable mHideTask;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    /**
     * The controls are built here in code; the library inflates them from a layout resource given
     * by getLayoutId, which subclasses override to change the look, and this stub offers no such
     * hook.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        mHideTask = () -> setControlsVisible(false);
        int pad = dp(8);

        mThumbImageViewLayout = new FrameLayout(context);
        mThumbImageViewLayout.setOnClickListener(v -> clickStartIcon());
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTopContainer = bar(context);
        mBackButton = icon(context, android.R.drawable.ic_menu_revert);
        mBackButton.setVisibility(mIfCurrentIsFullscreen ? VISIBLE : GONE);
        mBackButton.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen) {
                backFromFull(getContext());
            } else {
                scanForActivity(getContext()).onBackPressed();
            }
        });
        mTopContainer.addView(mBackButton);
        mTitleTextView = text(context, 16);
        mTitleTextView.setSingleLine();
        mTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleTextView.setPadding(pad, 0, pad, 0);
        mTopContainer.addView(mTitleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mTopContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mBottomContainer = bar(context);
        mCurrentTimeTextView = text(context, 12);
        mCurrentTimeTextView.setText(formatTime(0));
        mBottomContainer.addView(mCurrentTimeTextView);
        mProgressBar = new SeekBar(context);
        mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mTouchingProgressBar = true;
                removeCallbacks(mHideTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTouchingProgressBar = false;
                getGSYVideoManager().seekTo(getGSYVideoManager().getDuration() * seekBar.getProgress() / 100);
                setControlsVisible(true);
            }
        });
        mBottomContainer.addView(mProgressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTotalTimeTextView = text(context, 12);
        mTotalTimeTextView.setText(formatTime(0));
        mBottomContainer.addView(mTotalTimeTextView);
        mFullscreenButton = icon(context, android.R.drawable.ic_menu_zoom);
        mFullscreenButton.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen) {
                backFromFull(getContext());
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        });
        mBottomContainer.addView(mFullscreenButton);
        addView(mBottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mStartButton = icon(context, android.R.drawable.ic_media_play);
        mStartButton.setOnClickListener(v -> clickStartIcon());
        addView(mStartButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));
        mLoadingProgressBar = new ProgressBar(context);
        addView(mLoadingProgressBar, new LayoutParams(dp(40), dp(40), Gravity.CENTER));

        mLockScreen = icon(context, android.R.drawable.ic_partial_secure);
        mLockScreen.setOnClickListener(v -> {
            mLockCurScreen = !mLockCurScreen;
            mLockScreen.setImageResource(mLockCurScreen ? android.R.drawable.ic_secure : android.R.drawable.ic_partial_secure);
            setControlsVisible(true);
            if (mLockClickListener != null) {
                mLockClickListener.onClick(v, mLockCurScreen);
            }
        });
        addView(mLockScreen, new LayoutParams(dp(40), dp(40), Gravity.CENTER_VERTICAL | Gravity.START));
        changeUiToState(mCurrentState);
    }

    private LinearLayout bar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x66000000);
        bar.setPadding(dp(8), dp(4), dp(8), dp(4));
        return bar;
    }

    private ImageView icon(Context context, int res) {
        ImageView icon = new ImageView(context);
        icon.setImageResource(res);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        icon.setMinimumWidth(dp(32));
        icon.setMinimumHeight(dp(32));
        return icon;
    }

    private TextView text(Context context, int sp) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return text;
    }

    protected int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static String formatTime(long ms) {
        long s = ms / 1000;
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        boolean set = super.setUp(url, cacheWithPlay, cachePath, title);
        mTitleTextView.setText(title);
        return set;
    }

    @Override
    protected void cloneParams(GSYVideoPlayer from, GSYVideoPlayer to) {
        super.cloneParams(from, to);
        ((StandardGSYVideoPlayer) to).mTitleTextView.setText(((StandardGSYVideoPlayer) from).mTitleTextView.getText());
    }

    @Override
    protected void changeUiToState(int state) {
        boolean playing = state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PLAYING_BUFFERING_START;
        boolean loading = state == CURRENT_STATE_PREPAREING || state == CURRENT_STATE_PLAYING_BUFFERING_START;
        mStartButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        mLoadingProgressBar.setVisibility(loading ? VISIBLE : GONE);
        mThumbImageViewLayout.setVisibility(state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_PREPAREING
                || state == CURRENT_STATE_AUTO_COMPLETE || state == CURRENT_STATE_ERROR ? VISIBLE : GONE);
        if (state == CURRENT_STATE_NORMAL) {
            setProgressAndTime(0, 0, 0, 0);
        }
        setControlsVisible(true);
    }

    /** Shows or hides the controls (only the lock button while locked); while playing they hide again after 2.5 s. */
    protected void setControlsVisible(boolean visible) {
        // Hidden controls leave nothing in their place here; the library's player shows a thin
        // progress bar along its bottom edge while its controls are hidden.
        mControlsShown = visible;
        int shown = visible && !mLockCurScreen ? VISIBLE : INVISIBLE;
        mTopContainer.setVisibility(shown);
        mBottomContainer.setVisibility(shown);
        boolean loading = mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START;
        mStartButton.setVisibility(loading ? INVISIBLE : shown);
        mLockScreen.setVisibility(visible && mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        removeCallbacks(mHideTask);
        if (visible && mCurrentState == CURRENT_STATE_PLAYING) {
            postDelayed(mHideTask, 2500);
        }
    }

    @Override
    protected void onClickUiToggle() {
        setControlsVisible(!mControlsShown);
    }

    @Override
    protected void setProgressAndTime(int progress, int secProgress, long position, long duration) {
        if (!mTouchingProgressBar) {
            mProgressBar.setProgress(progress);
        }
        mProgressBar.setSecondaryProgress(secProgress);
        mCurrentTimeTextView.setText(formatTime(position));
        mTotalTimeTextView.setText(formatTime(duration));
    }

    /** The view shown over the video before playback starts (and after it ends). */
    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageView = view;
        mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public View getStartButton() {
        return mStartButton;
    }
}
