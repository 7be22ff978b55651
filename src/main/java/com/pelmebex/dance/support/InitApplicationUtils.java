/*
 * Runs the deferred startup work through a lazily created singleton. initDelay fetches the system
 * config, configures the video SDK, asks the ad-control service whether banners should show, and
 * initializes the ad SDK only in the main process. The banner answer lives in the static
 * BANNER_SHOW, which stays true unless a successful response says no. The request's subscription
 * is kept so that dispose, called from App.onTerminate, can cancel it.
 */
package com.pelmebex.dance.support;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.pelmebex.dance.mine.data.remote.SystemRepository;
import com.pelmebex.dance.support.adcontrol.AdControllerCenter;
import com.pelmebex.dance.support.net.AdControlApi;
import com.pelmebex.dance.support.utils.AdSDKInitUtil;
import com.yilan.sdk.data.YLInit;
import com.yilan.sdk.player.ylplayer.YLPlayerConfig;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class InitApplicationUtils {
    private Disposable mAdDisposable;
    /**
     * Starts true and falls back to true on error, so banners show unless the service explicitly
     * answers false.
     */
    public static boolean BANNER_SHOW = true;

    private static InitApplicationUtils sInstance;

    public static InitApplicationUtils getInstance() {
        if (sInstance == null) {
            synchronized (InitApplicationUtils.class) {
                if (sInstance == null) {
                    sInstance = new InitApplicationUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化必须的SDK
     */
    public void initDelay(){
        // Used only for the timing log at the end.
        long start = System.currentTimeMillis();
        SystemRepository.getInstance().getSystemConfig();
        initHappyGameSDK();
        initYlVideo();
        initAd();
        //仅在主进程初始化广告SDK
        if (getCurrentProcessName().equals(App.getApplication().getPackageName())) {
            AdSDKInitUtil.initSDK(App.getApplication());
        }
        Log.e("SplashActivity","MainActivity initDelay="+(System.currentTimeMillis()-start)+"ms");

    }

    private void initHappyGameSDK() {
    }

    private void initYlVideo() {
        YLInit
                .getInstance()
                .setApplication(App.getApplication())
                .setAccessKey("YOUR_YILAN_ACCESS_KEY")
                .setAccessToken("YOUR_YILAN_ACCESS_TOKEN")
                .build();
        //关闭视频缓存
        YLPlayerConfig.config().cacheEnable(false);
    }

    private void initAd() {
        AdControllerCenter.getInstance().isAdControlBanner(AdControlApi.REQUEST_BANNER, new AdControllerCenter.IsShowAdListener() {
            @Override
            public void isShowAd(boolean isShow) {
                if (isShow) {
                    BANNER_SHOW = true;
                } else {
                    BANNER_SHOW = false;
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Kept so that dispose can cancel an unfinished request.
                mAdDisposable = disposable;
            }

            @Override
            public void error(String msg) {
                // A failed request keeps banners on rather than hiding them.
                BANNER_SHOW = true;
            }
        });
    }

    public void dispose() {
        // Does nothing if the request never subscribed.
        if (mAdDisposable != null) {
            mAdDisposable.dispose();
        }
    }

    /**
     * Finds this process's name by matching its pid against the running app processes; it returns
     * "" when the list is null or no entry matches.
     */
    protected String getCurrentProcessName() {
        //获取当前进程id号
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) App.getApplication().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        //获取所有正在运行的进程
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return processName;
        }
        for (ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }
}
