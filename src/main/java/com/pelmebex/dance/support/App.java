/*
 * Sets up the process-wide application. It records the instance, configures third-party SDKs in a
 * fixed order and shows the privacy consent and guest-mode flows. Heavier initialization waits
 * until the stored privacy flag is true, either at launch or after the guest-mode finish callback
 * sets it. Static fields act as shared state: ALL_AD_SHOW comes from the privacy SDK's
 * new/old-user judgment, and lastToBackTime is written when the app goes to the background. It is
 * read again when the app returns, to decide whether to replay the splash ad and to report how
 * long the user was away.
 */
package com.pelmebex.dance.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import com.admob.admobevwindow.ADMobEv;
import com.dalletia.XCSUPrivacySDK;
import com.dalletia.android.manage.notify.NotifyAndPermissionSdk;
import com.dalletia.app.track.XCSUEvent;
import com.dalletia.dance.touristmode.DanceTouristModeSdk;
import com.dalletia.dance.touristmode.config.TouristModeConfig;
import com.dalletia.olduserandcompliance.XCSUPrivacyConfig;
import com.ecook.mcabtest.MCABTestManager;
import com.llew.huawei.verifier.LoadedApkHuaWei;
import com.pelmebex.dance.MainActivity;
import com.pelmebex.dance.R;
import com.pelmebex.dance.SplashActivity;
import com.pelmebex.dance.support.adcontrol.AdControllerCenter;
import com.pelmebex.dance.support.manager.AppManager;
import com.pelmebex.dance.support.manager.DataCacheManager;
import com.pelmebex.dance.support.manager.UserManager;
import com.pelmebex.dance.support.net.AdRetrofitApi;
import com.pelmebex.dance.utils.Abi64WebViewCompat;
import com.pelmebex.dance.utils.InitUtils;
import com.brisafen.base.BaseApplication;
import com.brisafen.support.utils.IUserManager;
import com.brisafen.support.utils.LogUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.yilan.sdk.common.util.BaseApp;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.HashMap;
import java.util.Map;

public class App extends BaseApplication {
    public static App application;
    public static boolean ALL_AD_SHOW = true;
    public static long lastToBackTime = 0;
    public static boolean isPlay = false;

    public void onCreate() {
        super.onCreate();
        // BaseApplication hands the user manager to the support clients; the ad-control client is the app's own.
        AdRetrofitApi.setUserManager(getUserManager());
        // Assigned before the SDK setup below so that getApplication, and any code those calls
        // reach, can return this instance; it stays null until onCreate runs.
        application = this;

        LoadedApkHuaWei.hookHuaWeiVerifier(this);

        Abi64WebViewCompat.obliterate(this);
        // Only pre-initializes analytics, with the channel read from the manifest; full analytics
        // start comes from initUM, which waits for privacy consent.
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", UMUtils.getChannelByXML(this));


        NotifyAndPermissionSdk.instance().init(App.this);

        // Users who already accepted the privacy terms get analytics here; everyone else gets it
        // from the guest-mode finish callback below.
        if (Config.isAgreePrivacy()) {
            InitUtils.getInstance().initUM();
        }

        // 隐私组件初始化
        XCSUPrivacySDK.init(this, false, new XCSUPrivacyConfig.Builder()
                .layoutRes(R.layout.dialog_fragment_privacy_new)//自定义隐私弹窗layout
                .touristClassPath("com.dalletia.dance.touristmode.mango.dance.video.teaching.TouristDanceHomeActivity")//游客模式首页
                .touristInfoInVisible(true)//是否显示游客模式,true:不显示，false:显示
                .gravity(Gravity.CENTER)//弹窗位置
                .privacyContent(getResources().getString(R.string.privacy_description_new))//隐私弹窗协议文本内容
                .gpsInfoInVisible(true)//gps是否显示在隐私权限弹窗，true:不显示，false:显示
                .phoneStateInVisible(true)//read_phone_state是否显示在隐私权限弹窗,true:不显示，false:显示
                .storageInVisible(true)//storage是否显示在隐私权限弹窗,true:不显示，false:显示
                .agreeTvInfo("授权")//隐私弹窗同意按钮显示文本
                .privacyProtocolLink(Config.getPrivacyLink())//隐私弹窗内隐私协议超链接
                .userProtocolLink(Config.USER_LINK)//隐私弹窗内用户协议超链接
                .isDebug(false)//测试开关，输出调试日志后需关闭
                .build());
        // Ads are shown to everyone unless the privacy SDK reports that the new/old-user split
        // should gate ad loading; this must follow XCSUPrivacySDK.init so that the judgment
        // exists.
        ALL_AD_SHOW = !XCSUPrivacySDK.isJudgmentNewOrOldLoadAd();

        // 游客模式初始化
        DanceTouristModeSdk.getInstance().init(this,
                new TouristModeConfig.Builder()
                        .setOnTouristModeCallback(new TouristModeConfig.OnTouristModeCallback() {
                            @Override
                            public void onTouristModeFinished() {
                                // Finishing guest mode counts as consent: the flag is saved first
                                // so that later launches take the consented branches in onCreate,
                                // then analytics and the full init run.
                                Config.setAgreePrivacy(true);
                                InitUtils.getInstance().initUM();
                                InitUtils.getInstance().init();
                                // 可以引导进入到app主界面
                                Intent intent = new Intent(App.this, MainActivity.class);
                                // NEW_TASK is required because the activity is started from the
                                // Application context rather than from an Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                App.this.startActivity(intent);
                            }
                        }).build());

        // 预初始化
        XCSUEvent.getInstance().preInit(this);
        DataCacheManager.getInstance().init(this);
        ADMobEv.getInstance().init(this, TrackHelper.class);
        ADMobEv.getInstance().setDisplay(false);

        BaseApp.init(this);
        MCABTestManager.instance().init(this);

        initLoginUI();

        initAppRegister();

        initRxjava();

        // The heavy init needs consent and runs only in the main process, whose name equals the
        // package name; any other process returns here and skips it.
        if (Config.isAgreePrivacy()) {
            if (!getPackageName().equals(getCurrentProcessName()))
                return;
            InitUtils.getInstance().init();
        }
    }


    /**
     * The two callbacks share lastToBackTime, which stays 0 until the app first goes to the
     * background, so the first foreground event after launch neither reopens the splash ad nor
     * sends the tracking event.
     */
    private void initAppRegister() {
        AppManager.getInstance().init(this);
        AppManager.getInstance().setStateChangeCallback(new AppManager.OnStateChangeCallback() {
            @Override
            public void onBackgroundToFront() {
                //app从后台进入到前台
                long current = System.currentTimeMillis();
                LogUtils.d("yumi", "    current = " + current + " ;lastToBackTime=" + lastToBackTime);
                // Example: background at 100000 ms and foreground at 112000 ms gives 12000 >
                // 10000, so the splash screen reopens if the ad center allows it; a gap of 9000 ms
                // would not.
                if ((current - lastToBackTime) > 10 * 1000 && lastToBackTime != 0) {
                    //判断是否超过了10秒，如果过了10秒立即重新展示开屏广告
                    try {
                        if (AdControllerCenter.isShowSplashAd) {

                            SplashActivity.startFromBackground(getAppContext());
                        }
                    } catch (Exception e) {
                    }
                }

                if (lastToBackTime != 0) {
                    Map<String, Object> map = new HashMap<>(1);
                    // time counts whole 30-second blocks of absence while s is whole seconds; for
                    // 95000 ms, s is 95 and time is 3, and only time is sent.
                    long time = (current - lastToBackTime) / 1000 / 30;
                    long s = (current - lastToBackTime) / 1000;
                    LogUtils.d("yumi", time + "    s = " + s);
                    map.put("time", time + "");
                    TrackHelper.track(getAppContext(), TrackHelper.DEV_USER_IN_BACK_TIME, map);
                }


            }

            @Override
            public void onFrontToBackground() {
                //app从前台切换到后台
                lastToBackTime = System.currentTimeMillis();

            }
        });

    }


    private void initRxjava() {
        // A global handler keeps RxJava errors that have no subscriber to receive them away from
        // the default handler, which would crash the process; here they are only printed.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {//Rxjava全局错误监控，防止app崩溃
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });


    }

    private void initLoginUI() {
    }


    @Override
    public IUserManager getUserManager() {
        // The same manager is handed to AdRetrofitApi at the start of onCreate.
        return UserManager.getInstance();
    }

    public static Application getApplication() {
        return application;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Cancels the pending banner-control request if one was subscribed.
        InitApplicationUtils.getInstance().dispose();
    }


    public static Activity getLifecycleActivity(Activity context) {
        // Returns the given activity unchanged.
        return context;
    }

}
