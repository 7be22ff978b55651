/*
 * Starts the app's third-party SDKs. initUM sets up analytics on its own. init runs a fixed
 * sequence: hot-fix helper, ad SDK, ad-display, poster and tab test requests, and finally
 * tracking, which takes the OAID from OaIdUtils at that moment.
 */
package com.pelmebex.dance.utils;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.dalletia.cjf.information_paster_ad.InformationPasterAdManager;
import cn.brisafen.adadapter_controller.support.AdManger;

import com.dalletia.app.track.XCSUEvent;
import com.dalletia.app.track.entity.TrackConfig;
import com.bumptech.glide.Glide;
import com.ecook.adsdk.adsuyi.information.AdSuyiInfomationConfig;
import com.ecook.adsdk.adsuyi.information.AdSuyiInfomationItemConfig;
import com.ecook.adsdk.support.entity.AdConfig;
import com.ecook.adsdk.support.entity.AdLocalPlatformConfig;
import com.ecook.adsdk.support.utils.image_loader.BaseImageLoader;
import com.ecook.adsdk.support.utils.image_loader.EcookImageLoaderManager;
import com.pelmebex.dance.abtest.tab.data.TabAbTestManager;
import com.pelmebex.dance.mine.data.remote.SystemRepository;
import com.pelmebex.dance.poster.PosterCenter;
import com.pelmebex.dance.support.App;
import com.pelmebex.dance.support.HotFixHelper;
import com.pelmebex.dance.support.adcontrol.AdControllerCenter;
import com.brisafen.support.utils.LogUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.yilan.sdk.common.util.FSDevice;

public class InitUtils {


    private static InitUtils sInstance = new InitUtils();
    private SystemRepository mSystemRepository;


    public static InitUtils getInstance() {
        if (sInstance == null) {
            synchronized (InitUtils.class) {
                if (sInstance == null) {
                    sInstance = new InitUtils();
                }
            }
        }
        return sInstance;
    }


    private InitUtils() {
        mSystemRepository = SystemRepository.getInstance();
    }

    /**
     * Kept apart from init, so the caller decides when analytics starts.
     */
    public void initUM() {
        initUm(App.getApplication());
    }

    private void initUm(Context context) {
        String channel = UMUtils.getChannelByXML(context);
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", channel, 1, "");
    }


    public void initAdSdk(){
        // The switch is set before the ad SDK is configured.
        AdLoadUtils.getInstance().setAdSwitch(true);
        Log.d("========", "initAdSdk: ");
        // The ad SDK loads its images through Glide. A null fragment or context makes the load do
        // nothing and leaves the ImageView as it was.
        EcookImageLoaderManager.getInstance().setImageLoader(new BaseImageLoader() {
            @Override
            public void load(Fragment fragment, String url, ImageView imageView) {
                if (null != fragment) {
                    Glide.with(fragment)
                            .load(url)
                            .into(imageView);
                }
            }

            @Override
            public void load(Context context, String url, ImageView imageView) {
                if (null != context) {
                    Glide.with(context)
                            .load(url)
                            .into(imageView);
                }
            }
        });
        // Debug is off. The platform config gives an app id, the platform name, and default slot
        // ids for splash, information slots 0 to 3 and interstitial. informationConfig then
        // overrides only the item settings of information slot 2.
        AdConfig.Builder builder = new AdConfig.Builder()
                .setDebug(false)
                .adLocalPlatformConfig(new AdLocalPlatformConfig.Builder(
                        "YOUR_AD_PLATFORM_APP_ID",
                        "adSuyi")
                        .defaultSplash("YOUR_SPLASH_AD_ID")
                        .defaultInformation(0,"YOUR_INFORMATION_AD_ID_0")
                        .defaultInformation(1,"YOUR_INFORMATION_AD_ID_1")
                        .defaultInformation(2,"YOUR_INFORMATION_AD_ID_2")
                        .defaultInformation(3,"YOUR_INFORMATION_AD_ID_3")
                        .defaultInterstitial("YOUR_INTERSTITIAL_AD_ID")
                        .build())
                .informationConfig(new AdSuyiInfomationConfig.Builder()
                        .defaultInformation(2,new AdSuyiInfomationItemConfig.Builder()
                                .widthPixels(0)
                                .build())
                        .build());
        // Started with the application context; InformationPasterAdManager.init follows it.
        AdManger.init(App.getApplication(),builder.build());

        InformationPasterAdManager.init();
    }

    public void init() {
        FSDevice.setSensitiveEnable(true);
        HotFixHelper.init(App.getApplication(), "YOUR_HOTFIX_APP_ID");
        initAdSdk();
        // These three requests are only started here, and init does not wait for them to finish.
        AdControllerCenter.getInstance().requestIsShowAD();
        PosterCenter.getInstance().requestPoster();
        TabAbTestManager.getInstance().initTabAbTestConfigCall();
        initTrackSDK();
    }


    private void initTrackSDK(){
        // This can be the empty string if the identifier listener has not filled it yet. The track
        // config takes the value as it stands now, and this code does not update it later.
        String oaid = OaIdUtils.getOaid();
        LogUtils.d("======iaid---"+oaid);
        XCSUEvent.getInstance().init(new TrackConfig.Builder()
                        .oaid(oaid)
                .build());
    }





}
