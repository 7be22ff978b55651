/*
 * Runs the launch screen: it gates on privacy consent, may show a splash ad, preloads home-screen
 * data, and then opens MainActivity or just finishes. initView starts the privacy SDK. Flag 1
 * records consent and initialises, and flag 5 leads to initAdControl, which decides from a cached
 * or freshly requested answer whether to load an ad. While an ad loads, a delayed handler message
 * acts as a timeout. Ad callbacks set canJumpToMain, and checkJump moves on only while the
 * activity is resumed. In parallel, initData zips two video requests into HomeCacheUtils; if
 * jump2Main has already run, a later preload success calls jumpMain.
 */
package com.pelmebex.dance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import cn.brisafen.adadapter_controller.splash.BaseSplashAdStrategy;
import cn.brisafen.adadapter_controller.support.AdManger;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;
import com.pelmebex.dance.model.video.VideoRepository;
import com.pelmebex.dance.model.video.bean.TeachVideoBean;
import com.pelmebex.dance.model.video.bean.VideoBean;
import com.pelmebex.dance.model.video.remote.VideoDataSource;
import com.pelmebex.dance.support.App;
import com.pelmebex.dance.support.Config;
import com.pelmebex.dance.support.adcontrol.AdControllerCenter;
import com.pelmebex.dance.support.utils.WeakHandler;
import com.pelmebex.dance.utils.AdLoadUtils;
import com.pelmebex.dance.utils.HomeCacheUtils;
import com.pelmebex.dance.utils.InitUtils;
import com.pelmebex.dance.video.list.VideoChoicenessAdBean;
import com.pelmebex.dance.video.list.VideoHomeWithAdBean;
import com.brisafen.base.AbstractActivity;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.tuple.TwoTuple;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：启动界面<br>
 */
public class SplashActivity extends AbstractActivity implements BaseSplashAdStrategy.OnAdLoadCallback, AdControllerCenter.IsShowAdListener {

    private static final String TAG = "SplashActivity";


    /**
     * Taken from the repository singleton once, when the activity is constructed.
     */
    private VideoDataSource mVideoDataSource = VideoRepository.getInstance();

    /**
     * Extra key written by startFromBackground and read in initView.
     */
    private static final String FROM_BACKGROUND = "FromBackground";
    private static final String FROM_PUSH = "FromBackgroundPush";
    /**
     * Set true when the preload ends, on success or error.
     */
    private boolean isCache;

    interface OnCacheObserve {

        void onSuccess();

        void onError();
    }

    /**
     * The delayed WHAT_JUMP_MAIN message serves as the ad timeout: it releases the ad and the
     * preload, then continues as a failed load.
     */
    public static class MyHandler extends WeakHandler<SplashActivity> {

        public MyHandler(SplashActivity activity) {
            super(activity);
        }

        @Override
        public void handlerMessageEx(Message msg, SplashActivity activity) {
            if (msg.what == WHAT_JUMP_MAIN) {
                activity.dispose();
                activity.onAdLoadFailed("广告加载超时");
            }
        }
    }

    /**
     * When true, checkJump finishes instead of opening MainActivity, and the ad timeout is
     * shorter.
     */
    private boolean fromBackground;
    /**
     * When true, jumpMain suppresses the transition animation.
     */
    private boolean isCancelAnim = false;
    /**
     * 应用权限查询
     */
    private static final String[] PERMISSIONS = {};

    private FrameLayout mAdContainer;
    private BaseSplashAdStrategy mBaseSplashAdStrategy;
    /**
     * Set by jump2Main so a preload that succeeds later also opens MainActivity.
     */
    private boolean isCanJump;
    private boolean isActivityResume;
    /**
     * Both this and isActivityResume must be true before checkJump acts.
     */
    private boolean canJumpToMain;
    private static final int WHAT_JUMP_MAIN = 1;
    private final MyHandler handler = new MyHandler(this);
    private Disposable mPreloadDisposable;

    @Override
    protected int getContentViewId() {
        return R.layout.act_splash;
    }

    @Override
    protected boolean isSetHalfTransparentStatusBar() {
        return false;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    protected void initData() {
        getVideoChoicenessList();
    }

    @Override
    protected void initView() {
        Log.e(TAG, "SplashActivity initView");
        setSwipeBackEnable(false);
        mAdContainer = findViewById(R.id.rl_ad_splash);
        fromBackground = getIntent().getBooleanExtra(FROM_BACKGROUND, false);
        // The stored consent flag is passed in; the answers come back as events in the callback.
        XCSUPrivacySDK.instance().startWithTourist(this, Config.isAgreePrivacy(), new XCSUPrivacySDK.OnPrivacyCallBack() {
            @Override
            public void onEvent(PrivacyEvent event) {
                switch (event.getFlag()) {
                    // privacy agreement accepted
                    case 1:
                        // Consent is saved before the SDKs initialise.
                        Config.setAgreePrivacy(true);
                        InitUtils.getInstance().initUM();
                        InitUtils.getInstance().init();
                        break;
                    // permission step finished
                    case 5:
                        initAdControl();
                        break;
                }
            }
        }, PERMISSIONS);
    }

    private void initAd() {
        Log.e(TAG, "loadAd");
        // Timeout is 5000 ms when returning from the background and 8000 ms otherwise.
        handler.sendEmptyMessageDelayed(WHAT_JUMP_MAIN, fromBackground ? 5 * 1000 : 8 * 1000);
        mBaseSplashAdStrategy = AdManger.getSplashAd(this, mAdContainer);
        // The callback is registered before loadAd so no result is missed.
        mBaseSplashAdStrategy.setAdLoadResultCallback(this);
        mBaseSplashAdStrategy.loadAd();
    }

    private void initAdControl() {
        // Reuses a decision already fetched; otherwise the answer arrives later through isShowAd
        // or error.
        if (AdControllerCenter.isInitShow) {
            isShowAd(AdControllerCenter.isShowSplashAd);
        } else {
            AdControllerCenter.getInstance().setIsShowAdListener(this);
            AdControllerCenter.getInstance().requestIsShowAD();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onAdLoadFailed(String error) {
        Log.e(TAG, "onADFailed: " + error);
        // If the activity is paused now, onResume runs checkJump again later.
        canJumpToMain = true;
        checkJump();
    }

    @Override
    public void onAdExposure() {

    }

    @Override
    public void onADClick() {
        // Only sets the flag; on returning to the app, onResume runs checkJump.
        canJumpToMain = true;
    }

    @Override
    public void onAdLoadFinished() {
        Log.e(TAG, "onAdLoadFinished: ");
        canJumpToMain = true;
        checkJump();
    }

    @Override
    public void onAdLoadSuccess() {
        Log.e(TAG, "onAdLoadSuccess: ");
        // Disposes the timeout handler once an ad has loaded, leaving the ad's finish or failure
        // callbacks to drive the jump.
        handler.dispose();
    }

    @Override
    public void error(String error) {
        if (isFinishing()) {
            return;
        }

        isCancelAnim=true;
        // A failed show-ad request falls back to showing the ad, still subject to the switch
        // checks below.
        isShowAd(true);
    }

    @Override
    public void isShowAd(boolean isShowAd) {
        if (isFinishing()) {
            return;
        }

        // The global ad switch overrides the server answer and skips straight to main without
        // animation.
        if (!AdLoadUtils.getInstance().isAdSwitch()) {
            isCancelAnim = true;
            jump2Main();
            return;
        }

        // Both the server answer and App.ALL_AD_SHOW must be true; for example, true with
        // ALL_AD_SHOW false jumps without animation.
        if (isShowAd && App.ALL_AD_SHOW) {
            isCancelAnim = false;
            initAd();
        } else {
            isCancelAnim = true;
            jump2Main();
        }
    }

    private void checkJump() {
        if (canJumpToMain && isActivityResume) {
            // From the background, finishing drops back to the task that was already running.
            if (fromBackground) {
                finish();
            } else {
                jump2Main();
            }
        }
    }

    private void jump2Main() {
        // Set before jumping so a later preload success can also call jumpMain.
        isCanJump = true;
        if (isCache) {
            jumpMain(this);
        } else {
            jumpMain(this);
        }
    }

    private void jumpMain(Activity activity) {
        // Forwards the jump_url extra unchanged, which is null if the caller set none.
        String jumpUrl = getIntent().getStringExtra("jump_url");
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("jump_url", jumpUrl);
        startActivity(intent);
        finish();
        if (isCancelAnim) {
            // Called right after startActivity and finish, as Android requires, to replace the
            // transition with none.
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marked resumed before checkJump so a jump deferred while paused can happen now.
        isActivityResume = true;
        checkJump();
    }

    @Override
    public void onPause() {
        super.onPause();
        isActivityResume = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispose();
    }

    /**
     * Reached from both the timeout handler and onDestroy; the null check keeps destroy from
     * running twice on the ad.
     */
    private void dispose() {
        if (mBaseSplashAdStrategy != null) {
            mBaseSplashAdStrategy.destroy();
            mBaseSplashAdStrategy = null;
        }

        handler.dispose();
        if (mPreloadDisposable != null) {
            // Also runs on timeout, so a preload still pending then is dropped and never fills the
            // cache.
            mPreloadDisposable.dispose();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows Back and Home so the splash cannot be left by key press.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public static void startFromBackground(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK lets a non-activity context start this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(SplashActivity.FROM_BACKGROUND, true);
        context.startActivity(intent);
    }

    public void getVideoChoicenessList() {

        // zip emits only when both requests succeed; if either fails, onError runs and nothing is
        // cached.
        Observable.zip(mVideoDataSource.getVideoList("12889", 1)
                        .map(list -> {
                            // Sized to the source list because every item is wrapped one to one.
                            List<VideoHomeWithAdBean> wrapBeanList = new ArrayList<>(list.size());
                            for (VideoBean bean : list) {
                                wrapBeanList.add(new VideoHomeWithAdBean(bean));
                            }
                            return wrapBeanList;
                        }),
                mVideoDataSource.getHotRankVideoList().map(list -> {
                    List<VideoBean> videoList = new ArrayList<>(list.size());
                    VideoChoicenessAdBean headData = new VideoChoicenessAdBean();
                    for (TeachVideoBean video : list) {
                        videoList.add(video.convertVideoBean());
                    }
                    headData.setType(1073);
                    headData.setItem(videoList);
                    return headData;
                }), (list, bean) -> new TwoTuple<>(list, bean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<TwoTuple<List<VideoHomeWithAdBean>, VideoChoicenessAdBean>>() {

                    @Override
                    protected void onSuccess(TwoTuple<List<VideoHomeWithAdBean>, VideoChoicenessAdBean> twoTuple) {
                        HomeCacheUtils.instance().setListData(twoTuple.tupleA);
                        HomeCacheUtils.instance().setHeadData(twoTuple.tupleB);
                        isCache = true;
                        // Opens main only if jump2Main already ran and the activity is alive;
                        // otherwise the later jump finds the cache filled.
                        if (isCanJump && !isFinishing()) {
                            jumpMain(SplashActivity.this);
                        }
                    }

                    @Override
                    public void onError(String e) {
                        // An error also sets the flag so the jump is not held waiting for data.
                        isCache = true;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so dispose can cancel the preload when the activity is destroyed or
                        // the timeout fires.
                        mPreloadDisposable = d;
                    }
                });
    }

    public static void startWithClear(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With NEW_TASK, CLEAR_TASK removes the existing task's activities so the splash starts
        // alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
