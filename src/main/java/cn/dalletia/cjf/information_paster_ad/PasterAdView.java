/*
 * Abstract base view for a paster ad. It holds an ad container, a back button, a fullscreen toggle
 * and a countdown label, and runs a small playback-style state machine. Subclasses supply the
 * layout and the timer hooks, which onStatePlaying and onStatePause call. setUp stores the data
 * source and mode; startVideo keeps the screen on, moves to playing and renders the ad item. The
 * view can move between its inline parent and the activity decor view, saving its place to restore
 * later, and closes by removing itself from its parent.
 */
package cn.dalletia.cjf.information_paster_ad;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Constructor;

import cn.dalletia.cjf.information_paster_ad.bean.PasterAdDataSource;
import cn.dalletia.cjf.information_paster_ad.utils.AdUtils;

public abstract class PasterAdView extends FrameLayout implements View.OnClickListener {
    public static final String TAG = PasterAdView.class.getSimpleName();

    /**
     * init runs from the constructor, so a subclass override runs before the subclass's own field
     * initializers.
     */
    public abstract int getLayoutId();

    /**
     * One of the STATE_ constants: init sets IDLE, setUp sets NORMAL, startVideo passes through
     * PREPARED to PLAYING.
     */
    public int state = STATE_IDLE;
    /**
     * Stays -1 until setUp; backPress treats -1 like fullscreen because it is not SCREEN_NORMAL.
     */
    public int screen = -1;//全屏,小窗口

    public static final int STATE_ERROR = 8;
    public static final int STATE_IDLE = -1;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_AUTO_COMPLETE = 7;
    public static final int STATE_PLAYING = 5;
    public static final int STATE_PAUSE = 6;
    public static final int STATE_PREPARED = 4;

    public static final int SCREEN_NORMAL = 0;
    public static final int SCREEN_FULLSCREEN = 1;

    public static boolean TOOL_BAR_EXIST = true;
    /**
     * Static, so changing these affects the orientation requested by every instance.
     */
    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /**
     * Kept per view. goOnPlayOnPause stores the state it paused from, so
     * goOnPlayOnResume can tell a user pause from a host pause. It is reset to 0 after use.
     */
    public int ON_PLAY_PAUSE_TMP_STATE = 0;


    /**
     * Used only inline; onMeasure derives the height from the width only when both are non-zero.
     */
    public int widthRatio = 0;
    public int heightRatio = 0;

    /**
     * Set by setUp; renderAdView skips rendering when it is null, and the subclass timer needs it
     * to be non-null.
     */
    public PasterAdDataSource adDataSource;
    protected PasterAdView.OnInformationPasterAdListener onInformationPasterAdListener;

    public ImageView backButton, fullscreenButton;
    public TextView tvTimer;
    public ViewGroup adContainer;

    protected Context adContext;

    protected int mScreenWidth;
    protected int mScreenHeight;

    protected int blockWidth, blockHeight;//全屏前保存竖屏的宽和高
    protected ViewGroup.LayoutParams blockLayoutParams;//全屏前保存竖屏的LayoutParams
    /**
     * Non-null only between gotoFullScreen and gotoNormalScreenView; backPress uses it to choose
     * restoring over closing.
     */
    public ViewGroup blockParent;//全屏前父布局
    protected int blockIndex;//全屏前保存竖屏的在父布局中的位置

    /**
     * onAutoClose comes from onCompletion; onManualClose from a timer tap or a back press in
     * fullscreen with no saved parent; onBackPress from a back press while inline.
     */
    public interface OnInformationPasterAdListener {
        void onAutoClose();

        void onManualClose();

        void onFullScreen();

        void onNormalScreen();

        void onBackPress();
    }

    public PasterAdView(Context context) {
        super(context);
        init(context);
    }

    public PasterAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Paired with goOnPlayOnPause. If the view was already PAUSE when the host paused, it stays
     * paused; if it was playing, or idle, it goes back to playing and restarts the timer. A view
     * left PREPARED is started again. Fullscreen views hide the system bars again.
     */
    public void goOnPlayOnResume() {
        if (state == STATE_PAUSE) {
            if (ON_PLAY_PAUSE_TMP_STATE == STATE_PAUSE) {
                onStatePause();
            } else {
                onStatePlaying();
            }
            ON_PLAY_PAUSE_TMP_STATE = 0;
        } else if (state == STATE_PREPARED) {
            startVideo();
        }

        if (screen == SCREEN_FULLSCREEN) {
            AdUtils.hideStatusBar(adContext);
            AdUtils.hideSystemUI(adContext);
        }

    }

    /**
     * Completed, normal or errored views are reset. PREPARED is kept as it is. Any other state
     * (playing, paused or idle) is saved to ON_PLAY_PAUSE_TMP_STATE and then paused, which cancels
     * the timer.
     */
    public void goOnPlayOnPause() {
        if (state == STATE_AUTO_COMPLETE ||
                state == STATE_NORMAL ||
                state == STATE_ERROR) {
            releaseAllVideos();
        } else if (state == STATE_PREPARED) {
            // State is already PREPARED; this branch only keeps it out of the pause path.
            state = STATE_PREPARED;
        } else {
            ON_PLAY_PAUSE_TMP_STATE = state;
            onStatePause();
        }
    }

    /**
     * Creates the view straight in the decor view with no inline parent. blockParent stays null,
     * so back or the fullscreen toggle closes the ad rather than restoring it.
     */
    public static void startFullscreenDirectly(Context context, Class<? extends PasterAdView> adViewClass, PasterAdDataSource adDataSource) {
        AdUtils.hideStatusBar(context);
        AdUtils.setRequestedOrientation(context, FULLSCREEN_ORIENTATION);
        AdUtils.hideSystemUI(context);//隐藏ActionBar、状态栏，并横屏

        ViewGroup vp = (ViewGroup) (AdUtils.scanForActivity(context)).getWindow().getDecorView();

        try {
            // adViewClass must have a public (Context) constructor. Any failure is only logged, and the
            // status bar, system UI and orientation changes made above stay in effect.
            Constructor<? extends PasterAdView> constructor = adViewClass.getConstructor(Context.class);
            PasterAdView adView = constructor.newInstance(context);
            vp.addView(adView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // setUp must come first: startVideo reaches startProgressTimer through onPrepared, and
            // the subclass timer reads adDataSource.
            adView.setUp(adDataSource, SCREEN_FULLSCREEN);
            adView.startVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void releaseAllVideos() {
        Log.d(TAG, "releaseAllVideos");
        reset();
    }

    /**
     * With a saved parent, the view goes back inline and true is returned. In fullscreen without a
     * saved parent, it closes as a manual close and true is returned. Inline, the listener hears
     * onBackPress, the timer stops and the view removes itself, yet false is returned so the host
     * still handles the key.
     */
    public boolean backPress() {
        Log.i(TAG, "backPress");

        if (blockParent != null) {
            gotoNormalScreen();
            return true;
        } else if (blockParent == null && screen != SCREEN_NORMAL) {
            if (onInformationPasterAdListener != null) {
                onInformationPasterAdListener.onManualClose();
            }
            clearFloatScreen();
            return true;
        } else if (screen == SCREEN_NORMAL) {
            if (onInformationPasterAdListener != null) {
                onInformationPasterAdListener.onBackPress();
            }
            cancelProgressTimer();
            clearNormalScreen();
        }
        return false;
    }

    /**
     * Covers only the first two cases of backPress; the fullscreen toggle uses it so an inline
     * view is never closed here.
     */
    public boolean fullBackPress() {
        Log.i(TAG, "backPress");

        if (blockParent != null) {
            gotoNormalScreen();
            return true;
        } else if (blockParent == null && screen != SCREEN_NORMAL) {
            if (onInformationPasterAdListener != null) {
                onInformationPasterAdListener.onManualClose();
            }
            clearFloatScreen();
            return true;
        }
        return false;
    }

    /**
     * Binds four ids from the subclass layout. Any id the layout lacks gets a detached
     * placeholder, so code using these fields need not null-check them. The timer label starts
     * disabled, so tapping it does nothing until the subclass enables it.
     */
    public void init(Context context) {
        inflate(context, getLayoutId(), this);
        adContext = context;

        backButton = findViewById(R.id.ad_back);
        fullscreenButton = findViewById(R.id.ad_fullscreen);
        tvTimer = findViewById(R.id.ad_timer);
        adContainer = findViewById(R.id.ad_container);

        if (fullscreenButton == null) {
            fullscreenButton = new ImageView(adContext);
        }

        if (backButton == null) {
            backButton = new ImageView(adContext);
        }

        if (tvTimer == null) {
            tvTimer = new TextView(adContext);
        }

        if (adContainer == null) {
            adContainer = new FrameLayout(adContext);
        }

        backButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        tvTimer.setEnabled(false);
        tvTimer.setOnClickListener(this);

        // Read only here, so these hold the size in the orientation at construction.
        mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        state = STATE_IDLE;
    }

    public void setUp(PasterAdDataSource adDataSource) {
        setUp(adDataSource, SCREEN_NORMAL);
    }

    /**
     * Neither renders nor starts; call startVideo afterwards. setScreen only records the mode and
     * does not move the view between parents.
     */
    public void setUp(PasterAdDataSource adDataSource, int screen) {
        this.adDataSource = adDataSource;
        this.screen = screen;
        onStateNormal();
        setScreen(screen);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ad_fullscreen) {
            clickFullscreen();
        } else if (id == R.id.ad_back) {
            backPress();
        } else if (id == R.id.ad_timer) {
            if (onInformationPasterAdListener != null) {
                onInformationPasterAdListener.onManualClose();
            }
            cancelProgressTimer();
            clearScreen();
        }
    }

    protected void clickFullscreen() {
        Log.i(TAG, "onClick fullscreen [" + this.hashCode() + "] ");
        // A completed ad ignores the fullscreen toggle.
        if (state == STATE_AUTO_COMPLETE) return;
        if (screen == SCREEN_FULLSCREEN) {
            fullBackPress();
        } else {
            Log.d(TAG, "toFullscreenActivity [" + this.hashCode() + "] ");
            gotoFullScreen();
        }
    }

    protected void clickStart() {
        Log.i(TAG, "onClick start [" + this.hashCode() + "] ");
        // NORMAL and AUTO_COMPLETE start, PLAYING pauses, PAUSE resumes; other states do nothing.
        if (state == STATE_NORMAL) {
            startVideo();
        } else if (state == STATE_PLAYING) {
            Log.d(TAG, "pauseVideo [" + this.hashCode() + "] ");
            onStatePause();
        } else if (state == STATE_PAUSE) {
            onStatePlaying();
        } else if (state == STATE_AUTO_COMPLETE) {
            startVideo();
        }
    }

    public void onStateNormal() {
        Log.i(TAG, "onStateNormal  [" + this.hashCode() + "] ");
        state = STATE_NORMAL;
    }

    public void onPrepared() {
        Log.i(TAG, "onPrepared  [" + this.hashCode() + "] ");
        // PREPARED lasts only until onStatePlaying, which moves straight to PLAYING and starts the
        // timer.
        state = STATE_PREPARED;
        onStatePlaying();
    }

    public void onStatePlaying() {
        Log.i(TAG, "onStatePlaying  [" + this.hashCode() + "] ");
        if (state == STATE_PREPARED) {
            Log.d(TAG, "onStatePlaying:STATE_PREPARED ");
        }
        state = STATE_PLAYING;
        startProgressTimer();
    }

    public void onStatePause() {
        Log.i(TAG, "onStatePause  [" + this.hashCode() + "] ");
        state = STATE_PAUSE;
        cancelProgressTimer();
    }

    public void onStateError() {
        Log.i(TAG, "onStateError  [" + this.hashCode() + "] ");
        state = STATE_ERROR;
    }

    public void onStateAutoComplete() {
        Log.i(TAG, "onStateAutoComplete  [" + this.hashCode() + "] ");
        state = STATE_AUTO_COMPLETE;
    }

    /**
     * 倒计时结束，自动关闭广告
     */
    public void onCompletion() {
        // The auto-close path. AUTO_COMPLETE is set first so the fullscreen toggle is ignored from
        // then on. Keep-screen-on is dropped, the listener hears onAutoClose, then the timer is
        // cancelled and the view removed.
        System.gc();
        Log.i(TAG, "onAutoCompletion  [" + this.hashCode() + "] ");
        onStateAutoComplete();

        AdUtils.scanForActivity(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (onInformationPasterAdListener != null) {
            onInformationPasterAdListener.onAutoClose();
        }
        cancelProgressTimer();
        clearScreen();
    }

    public void reset() {
        Log.i(TAG, "reset  [" + this.hashCode() + "] ");
        cancelProgressTimer();
        onStateNormal();
        // In fullscreen this restores the bars and portrait but leaves screen as fullscreen and
        // the view in its parent.
        if (screen == SCREEN_FULLSCREEN) {
            AdUtils.showStatusBar(adContext);
            AdUtils.setRequestedOrientation(adContext, NORMAL_ORIENTATION);
            AdUtils.showSystemUI(adContext);//需要显示状态栏和ActionBar
        }
        AdUtils.scanForActivity(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void setScreen(int screen) {
        // A value other than the two SCREEN_ constants falls through and changes nothing.
        switch (screen) {
            case SCREEN_NORMAL:
                setScreenNormal();
                break;
            case SCREEN_FULLSCREEN:
                setScreenFullscreen();
                break;
        }
    }


    /**
     * 开始视频
     */
    public void startVideo() {
        Log.d(TAG, "startVideo [" + this.hashCode() + "] ");
        // Keeps the display on while the ad shows; reset and onCompletion clear the flag.
        AdUtils.scanForActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        onPrepared();
        // Runs after onPrepared, so the state is PLAYING and the timer has started before the ad
        // item draws.
        renderAdView();
    }

    public void renderAdView() {
        // Skips rendering silently when setUp has not supplied a data source or the source has no
        // ad item.
        if (adContainer == null || adDataSource == null || adDataSource.getAdItem() == null) {
            return;
        }

        adDataSource.getAdItem().renderAdView(adContainer);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (screen == SCREEN_FULLSCREEN) {
            //全屏不需要高度的处理
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Height follows width: a width of 1080 with widthRatio 16 and heightRatio 9 gives
        // (int)(1080*9f/16) = 607. The first child, the inflated layout, is then measured to
        // exactly that size.
        if (this.widthRatio != 0 && this.heightRatio != 0) {
            int specWidth = MeasureSpec.getSize(widthMeasureSpec);
            int specHeight = (int) ((specWidth * (float) heightRatio) / widthRatio);
            setMeasuredDimension(specWidth, specHeight);

            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(specWidth, MeasureSpec.EXACTLY);
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(specHeight, MeasureSpec.EXACTLY);
            getChildAt(0).measure(childWidthMeasureSpec, childHeightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void clearScreen() {
        // A fullscreen view sits in the decor view and also needs bars and orientation restored;
        // an inline view just leaves its parent.
        if (screen == SCREEN_FULLSCREEN) {
            clearFloatScreen();
        } else {
            clearNormalScreen();
        }
    }

    public void clearFloatScreen() {
        // Restores portrait and the bars, then detaches from the decor view, the parent used by
        // gotoFullScreen and startFullscreenDirectly.
        AdUtils.showStatusBar(getContext());
        AdUtils.setRequestedOrientation(getContext(), NORMAL_ORIENTATION);
        AdUtils.showSystemUI(getContext());
        ViewGroup vp = (ViewGroup) (AdUtils.scanForActivity(getContext())).getWindow().getDecorView();
        vp.removeView(this);
    }

    public void clearNormalScreen() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }


    public void gotoFullScreen() {
        // The view needs a ViewGroup parent. Parent, params, index and size are saved before
        // removal so gotoNormalScreenView can put the view back in the same slot.
        ViewGroup viewGroup = (ViewGroup) getParent();
        // Later bar and orientation calls use adContext, so it is taken from the parent that hosts
        // the view.
        adContext = viewGroup.getContext();
        blockParent = viewGroup;
        blockLayoutParams = this.getLayoutParams();
        blockIndex = viewGroup.indexOfChild(this);//必须在removeView前获得位置
        blockWidth = this.getWidth();
        blockHeight = this.getHeight();

        viewGroup.removeView(this);

        ViewGroup vp = (ViewGroup) (AdUtils.scanForActivity(adContext)).getWindow().getDecorView();

        final FrameLayout.LayoutParams fullLayout = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        vp.addView(this, fullLayout);
        setScreenFullscreen();
        AdUtils.hideStatusBar(adContext);
        AdUtils.setRequestedOrientation(adContext, FULLSCREEN_ORIENTATION);
        AdUtils.hideSystemUI(adContext);//隐藏ActionBar、状态栏，并横屏


        if (onInformationPasterAdListener != null) {
            onInformationPasterAdListener.onFullScreen();
        }
    }

    public void gotoNormalScreen() {
        // Reverses gotoFullScreen. With blockParent null the view is taken off the decor view and
        // not re-added anywhere.
        ViewGroup vp = (ViewGroup) (AdUtils.scanForActivity(adContext)).getWindow().getDecorView();
        vp.removeView(this);

        gotoNormalScreenView();

        setScreenNormal();
        AdUtils.showStatusBar(adContext);
        AdUtils.setRequestedOrientation(adContext, NORMAL_ORIENTATION);
        AdUtils.showSystemUI(adContext);//需要显示状态栏和ActionBar

        if (onInformationPasterAdListener != null) {
            onInformationPasterAdListener.onNormalScreen();
        }
    }

    public void gotoNormalScreenView() {
        if (blockParent != null) {
            // Re-inserts at the saved index with the saved params. Clearing blockParent makes a
            // second call do nothing, and backPress stops treating the view as restorable.
            blockParent.addView(this, blockIndex, blockLayoutParams);
            blockParent = null;
        }
    }

    public void setScreenNormal() {
        this.screen = SCREEN_NORMAL;
    }

    public void setScreenFullscreen() {
        this.screen = SCREEN_FULLSCREEN;
    }

    public void startProgressTimer() {
        Log.i(TAG, "startProgressTimer:  [" + this.hashCode() + "] ");

        // Cancels first so a subclass that calls super before starting its own timer never runs
        // two at once.
        cancelProgressTimer();
    }

    /**
     * Empty here; subclasses stop their timer in an override, which pause, reset, completion and
     * every close path call.
     */
    public void cancelProgressTimer() {
    }

    public void setOnInformationPasterAdListener(OnInformationPasterAdListener onInformationPasterAdListener) {
        this.onInformationPasterAdListener = onInformationPasterAdListener;
    }

}
