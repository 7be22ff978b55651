// Small replacement of GSYVideoPlayer for this app: the player view base. Playback goes through its manager's
// android.media.MediaPlayer onto a TextureView; states, callbacks, progress, touch seeking, audio focus and the
// full-window copy (a new instance of the same class laid over the activity's content) live here.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.util.Map;

public abstract class GSYVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener,
        AudioManager.OnAudioFocusChangeListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl, mTitle = "", mPlayTag = "";
    protected Map<String, String> mMapHeadData;
    protected int mPlayPosition = -1;
    protected float mSpeed = 1f, mSeekRatio = 1f;
    protected boolean mIfCurrentIsFullscreen, mLooping, mAutoFullWithSize, mShowFullAnimation, mHideKey;
    protected boolean mNeedShowWifiTip = true, mIsTouchWiget = true, mReleaseWhenLossAudio = true;
    protected boolean mRotateViewAuto, mLockLand, mNeedLockFull, mLockCurScreen;
    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYVideoProgressListener mGSYVideoProgressListener;
    protected LockClickListener mLockClickListener;
    protected FrameLayout mTextureViewContainer;
    protected TextureView mTextureView;
    protected Surface mSurface;
    /** On the full-window copy: the player it was opened from. */
    protected GSYVideoPlayer mSmallPlayer;

    private boolean mPauseBeforePrepared, mHidActionBar, mHidStatusBar;
    private int mOldOrientation = Integer.MIN_VALUE, mOldUiFlags;
    private float mDownX;
    private long mPausePosition, mDownPosition, mSeekPosition = -1;
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            GSYVideoViewBridge manager = getGSYVideoManager();
            long position = manager.getCurrentPosition(), duration = manager.getDuration();
            int progress = duration > 0 ? (int) (position * 100 / duration) : 0;
            int secProgress = manager.getBufferedPercentage();
            if (mSeekPosition < 0) {
                setProgressAndTime(progress, secProgress, position, duration);
            }
            if (mGSYVideoProgressListener != null) {
                mGSYVideoProgressListener.onProgress(progress, secProgress, (int) position, (int) duration);
            }
            postDelayed(this, 300);
        }
    };

    public GSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    /** Builds the child views; subclasses add theirs after super (their fields must have no initializers). */
    protected void init(Context context) {
        setBackgroundColor(Color.BLACK);
        mTextureViewContainer = new FrameLayout(context);
        mTextureViewContainer.setOnTouchListener(this::onSurfaceTouch);
        addView(mTextureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the views of a state. */
    protected abstract void changeUiToState(int state);

    protected abstract void setProgressAndTime(int progress, int secProgress, long position, long duration);

    /** A tap on the video. */
    protected abstract void onClickUiToggle();

    public GSYVideoViewBridge getGSYVideoManager() {
        GSYVideoManager.instance().initContext(getContext());
        return GSYVideoManager.instance();
    }

    protected boolean backFromFull(Context context) {
        return GSYVideoManager.backFromWindowFull(context);
    }

    protected void releaseVideos() {
        GSYVideoManager.releaseAllVideos();
    }

    protected int getFullId() {
        return GSYVideoManager.FULLSCREEN_ID;
    }

    /** Id of a small floating window player, for subclasses with their own manager. */
    protected int getSmallId() {
        return GSYVideoManager.SMALL_ID;
    }

    /** cacheWithPlay and cachePath are taken for the caller's sake: MediaPlayer streams the url itself. */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        // Nothing is saved, whatever cacheWithPlay and cachePath hold; in the library they keep
        // the streamed video on disk, in cachePath when one is given, so it can be played again
        // without downloading it.
        mUrl = url;
        mTitle = title;
        return true;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, title);
    }

    /** Like setUp; nothing is opened before playback starts either way. */
    public void setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        mMapHeadData = mapHeadData;
        setUp(url, cacheWithPlay, cachePath, title);
    }

    /** Opens the url and plays it; a player that played on the same manager before is put back to its start. */
    public void startPlayLogic() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        GSYVideoPlayer old = manager.listener();
        if (old != null && old != this) {
            old.onCompletion();
        }
        manager.setListener(this);
        addTextureView();
        audioManager().requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        mPauseBeforePrepared = false;
        setStateAndUi(CURRENT_STATE_PREPAREING);
        manager.prepare(mUrl, mMapHeadData, mLooping, mSpeed);
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        if (mSmallPlayer != null) {
            // the inline player reads the same state while the full window shows
            mSmallPlayer.mCurrentState = state;
        }
        removeCallbacks(mProgressTask);
        if (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PLAYING_BUFFERING_START) {
            post(mProgressTask);
        }
        changeUiToState(state);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void onPrepared() {
        if (mPauseBeforePrepared) {
            getGSYVideoManager().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        } else {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
    }

    /** Playback reached the end. */
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        audioManager().abandonAudioFocus(this);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
        }
    }

    /** The manager stopped serving this player (another one started, or all were released). */
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
        removeTextureView();
        audioManager().abandonAudioFocus(this);
    }

    /**
     * Only the state changes here, and what and extra go unused; the library also reports the
     * error through a VideoAllCallBack method named onPlayError, which this stub's
     * VideoAllCallBack does not have.
     */
    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
    }

    public void onInfo(int what) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && mCurrentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void onVideoSizeChanged() {
        if (mTextureView != null) {
            mTextureView.requestLayout();
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
        } else if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            mPausePosition = getGSYVideoManager().getCurrentPosition();
            getGSYVideoManager().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    /** seek: go back to the position of the pause first. */
    public void onVideoResume(boolean seek) {
        mPauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            GSYVideoViewBridge manager = getGSYVideoManager();
            if (seek) {
                manager.seekTo(mPausePosition);
            }
            manager.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Frees the media if this player (or its full-window copy) is the one playing. */
    public void release() {
        GSYVideoPlayer current = getGSYVideoManager().listener();
        if (current == this || current != null && current.mSmallPlayer == this) {
            releaseVideos();
        }
    }

    /** What the start button does in each state. */
    protected void clickStartIcon() {
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_ERROR:
                // The question is asked for any url here; the library skips it for local files and
                // for videos it has already cached.
                if (mNeedShowWifiTip && !isWifi()) {
                    new AlertDialog.Builder(getContext()).setMessage("当前非WiFi网络，播放将消耗流量，是否继续？")
                            .setPositiveButton("继续播放", (dialog, which) -> startPlayLogic())
                            .setNegativeButton("取消", null).show();
                } else {
                    startPlayLogic();
                }
                break;
            case CURRENT_STATE_PLAYING:
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                onVideoPause();
                break;
            case CURRENT_STATE_PAUSE:
                onVideoResume(false);
                if (mVideoAllCallBack != null) {
                    if (mIfCurrentIsFullscreen) {
                        mVideoAllCallBack.onClickResumeFullscreen(mUrl, mTitle, this);
                    } else {
                        mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
                    }
                }
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                startPlayLogic();
                break;
            default:
                break;
        }
    }

    private boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Tap: onClickUiToggle; horizontal drag (touch widget on): seek by drag width / view width * duration / seek ratio. */
    private boolean onSurfaceTouch(View v, MotionEvent event) {
        GSYVideoViewBridge manager = getGSYVideoManager();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownPosition = manager.getCurrentPosition();
                mSeekPosition = -1;
                break;
            // Only horizontal drags, for seeking, are handled in this stub; the library's player
            // also changes volume and brightness with vertical swipes and shows a dialog with the
            // target time while seeking.
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                long duration = manager.getDuration();
                boolean started = mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE;
                if (mIsTouchWiget && !mLockCurScreen && started && duration > 0
                        && (mSeekPosition >= 0 || Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop())) {
                    mSeekPosition = Math.max(0, Math.min(duration, mDownPosition + (long) (dx / getWidth() * duration / mSeekRatio)));
                    setProgressAndTime((int) (mSeekPosition * 100 / duration), manager.getBufferedPercentage(), mSeekPosition, duration);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mSeekPosition >= 0) {
                    manager.seekTo(mSeekPosition);
                } else {
                    onClickUiToggle();
                }
                mSeekPosition = -1;
                break;
            default:
                break;
        }
        return true;
    }

    protected void addTextureView() {
        mTextureViewContainer.removeAllViews();
        mTextureView = new VideoTextureView(getContext());
        mTextureView.setSurfaceTextureListener(this);
        mTextureViewContainer.addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    protected void removeTextureView() {
        mTextureViewContainer.removeAllViews();
        mTextureView = null;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        getGSYVideoManager().setDisplay(mSurface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        getGSYVideoManager().releaseSurface(mSurface);
        mSurface.release();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        GSYVideoPlayer current = getCurrentPlayer();
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            post(() -> {
                if (mReleaseWhenLossAudio) {
                    releaseVideos();
                } else {
                    current.onVideoPause();
                }
            });
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            post(current::onVideoPause);
        }
    }

    private AudioManager audioManager() {
        return (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Lays a new player of this class (constructor (Context, Boolean)) over the activity's content and hands the
     * playback to it; it turns the screen to landscape when lockLand is set or, with autoFullWithSize, for a
     * landscape video.
     */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = scanForActivity(context);
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View old = content.findViewById(getFullId());
        if (old != null) {
            content.removeView(old);
        }
        GSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (Exception e) {
            throw new IllegalStateException(getClass().getName() + " needs a (Context, Boolean) constructor", e);
        }
        full.setId(getFullId());
        full.mSmallPlayer = this;
        cloneParams(this, full);
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null && bar.isShowing()) {
                bar.hide();
                full.mHidActionBar = true;
            }
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            full.mHidStatusBar = true;
        }
        View decor = activity.getWindow().getDecorView();
        full.mOldUiFlags = decor.getSystemUiVisibility();
        if (mHideKey) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mShowFullAnimation) {
            full.setAlpha(0f);
            full.animate().alpha(1f).setDuration(300);
        }
        GSYVideoViewBridge manager = getGSYVideoManager();
        boolean landVideo = manager.getCurrentVideoWidth() > manager.getCurrentVideoHeight();
        if (mLockLand || mAutoFullWithSize && landVideo || mRotateViewAuto) {
            full.mOldOrientation = activity.getRequestedOrientation();
            activity.setRequestedOrientation(mLockLand || mAutoFullWithSize && landVideo
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        removeCallbacks(mProgressTask);
        if (manager.listener() == this) {
            manager.setListener(full);
            removeTextureView();
            full.addTextureView();
        }
        full.setStateAndUi(mCurrentState);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        }
        return full;
    }

    /** On the full-window copy: removes it and gives the playback back to the player it was opened from. */
    protected void clearFullscreenLayout() {
        Activity activity = scanForActivity(getContext());
        GSYVideoPlayer small = mSmallPlayer;
        GSYVideoViewBridge manager = getGSYVideoManager();
        ((ViewGroup) getParent()).removeView(this);
        if (mHidActionBar) {
            ((AppCompatActivity) activity).getSupportActionBar().show();
        }
        if (mHidStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(mOldUiFlags);
        if (mOldOrientation != Integer.MIN_VALUE) {
            activity.setRequestedOrientation(mOldOrientation);
        }
        cloneParams(this, small);
        if (manager.listener() == this) {
            manager.setListener(small);
            small.addTextureView();
        }
        small.setStateAndUi(mCurrentState);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, small);
        }
    }

    /** Closes the full-window player with this id (of this manager, when one is given); true when there was one. */
    public static boolean closeFullWindow(Context context, int fullId, GSYVideoViewBridge manager) {
        View full = scanForActivity(context).findViewById(Window.ID_ANDROID_CONTENT).findViewById(fullId);
        if (!(full instanceof GSYVideoPlayer)
                || manager != null && ((GSYVideoPlayer) full).getGSYVideoManager() != manager) {
            return false;
        }
        ((GSYVideoPlayer) full).clearFullscreenLayout();
        return true;
    }

    /** Settings carried between the inline player and its full-window copy. */
    protected void cloneParams(GSYVideoPlayer from, GSYVideoPlayer to) {
        to.mUrl = from.mUrl;
        to.mTitle = from.mTitle;
        to.mPlayTag = from.mPlayTag;
        to.mMapHeadData = from.mMapHeadData;
        to.mPlayPosition = from.mPlayPosition;
        to.mSpeed = from.mSpeed;
        to.mSeekRatio = from.mSeekRatio;
        to.mLooping = from.mLooping;
        to.mAutoFullWithSize = from.mAutoFullWithSize;
        to.mShowFullAnimation = from.mShowFullAnimation;
        to.mHideKey = from.mHideKey;
        to.mNeedShowWifiTip = from.mNeedShowWifiTip;
        to.mIsTouchWiget = from.mIsTouchWiget;
        to.mReleaseWhenLossAudio = from.mReleaseWhenLossAudio;
        to.mRotateViewAuto = from.mRotateViewAuto;
        to.mLockLand = from.mLockLand;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mGSYVideoProgressListener = from.mGSYVideoProgressListener;
        to.mLockClickListener = from.mLockClickListener;
    }

    /** The full-window copy while it shows, else null. */
    public GSYVideoPlayer getFullWindowPlayer() {
        View full = scanForActivity(getContext()).findViewById(Window.ID_ANDROID_CONTENT).findViewById(getFullId());
        return full instanceof GSYVideoPlayer ? (GSYVideoPlayer) full : null;
    }

    public GSYVideoPlayer getCurrentPlayer() {
        GSYVideoPlayer full = getFullWindowPlayer();
        return full != null ? full : this;
    }

    /** Follows a screen turn: landscape opens the full window, portrait closes it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        // orientationUtils is not used in this stub; the library, when the screen turns back to
        // portrait, also switches its sensor turning back on with setEnable(true).
        GSYVideoPlayer full = getFullWindowPlayer();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (full == null) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (full != null) {
            full.backFromFull(activity);
        }
    }

    protected static Activity scanForActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    /** The list position the caller plays this view at, kept beside the tag. */
    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /** Hide the navigation keys while in the full window. */
    public void setHideKey(boolean hideKey) {
        mHideKey = hideKey;
    }

    public void setSeekRatio(float seekRatio) {
        mSeekRatio = seekRatio;
    }

    /** The full window turns with the device. */
    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    /** The full window is always landscape. */
    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    /** Show a lock button in the full window. */
    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        if (getGSYVideoManager().listener() == this) {
            getGSYVideoManager().setSpeed(speed);
        }
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    /** Sized to the video by GSYVideoType's show type, centred in the player. */
    private class VideoTextureView extends TextureView {
        VideoTextureView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
            GSYVideoViewBridge manager = getGSYVideoManager();
            int videoWidth = manager.getCurrentVideoWidth(), videoHeight = manager.getCurrentVideoHeight();
            if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
                // Only the default and 16:9 show types are handled; the library also lays out 4:3,
                // stretched and cropped full-screen types and takes the video's rotation into
                // account.
                float ratio = GSYVideoType.getShowType() == GSYVideoType.SCREEN_TYPE_16_9
                        ? (videoWidth >= videoHeight ? 16f / 9f : 9f / 16f) : (float) videoWidth / videoHeight;
                if (width > height * ratio) {
                    width = (int) (height * ratio);
                } else {
                    height = (int) (width / ratio);
                }
            }
            setMeasuredDimension(width, height);
        }
    }
}
