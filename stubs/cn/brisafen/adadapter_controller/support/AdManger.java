// Stand-in for the maker's ad adapter controller SDK, which can't be had: no ad is ever served;
// entry point; init keeps the Application for EcookAdManager.context(), the getters hand out
// strategies whose loads all answer "no ad".
package cn.brisafen.adadapter_controller.support;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import cn.brisafen.adadapter_controller.information.AdTypeBean;
import cn.brisafen.adadapter_controller.information.BaseInformationAdStrategy;
import cn.brisafen.adadapter_controller.information.TtTempleteAdConfig;
import cn.brisafen.adadapter_controller.interstitial.BaseInterstitialAdStrategy;
import cn.brisafen.adadapter_controller.splash.BaseSplashAdStrategy;

import com.ecook.adsdk.EcookAdManager;
import com.ecook.adsdk.support.entity.AdConfig;

public class AdManger {

    public static void init(Application application, AdConfig config) {
        EcookAdManager.init(application);
    }

    public static BaseSplashAdStrategy getSplashAd(Activity activity, FrameLayout container) {
        return new BaseSplashAdStrategy();
    }

    public static BaseInterstitialAdStrategy getInterstitialAd(Activity activity) {
        return new BaseInterstitialAdStrategy();
    }

    public static <T extends AdTypeBean> BaseInformationAdStrategy<T> getInformationAd(Activity activity, int adIndex,
            Class<? extends T> clazz, TtTempleteAdConfig config) {
        return new BaseInformationAdStrategy<>(null);
    }

    public static <T extends AdTypeBean> BaseInformationAdStrategy<T> getInformationAd(Activity activity, int adIndex,
            Class<? extends T> clazz, TtTempleteAdConfig config, FrameLayout container) {
        return new BaseInformationAdStrategy<>(container);
    }
}
