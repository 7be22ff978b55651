/*
 * Decides whether ads are shown, in two ways. isAdControlBanner asks the ad switch repository
 * about the banner route and answers the listener passed to it. requestIsShowAD asks the A/B test
 * service and reports to the listener stored by setIsShowAdListener through
 * ThreadManager.runOnUIThread. In both, an experiment variable of "0" means off. The second way
 * also writes the static splash flags, and its isLoading guard drops calls made while a request is
 * pending.
 */
package com.pelmebex.dance.support.adcontrol;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ecook.mcabtest.MCABTestManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelmebex.dance.support.ThreadManager;
import com.brisafen.base.BaseApplication;
import com.brisafen.support.net.BaseResponse;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.MachineManager;

import io.reactivex.disposables.Disposable;

public class AdControllerCenter {

    private static volatile AdControllerCenter instance;

    /**
     * 是否展示闪屏广告
     */
    public static boolean isShowSplashAd = true;
    //闪屏是否初始化成功
    public static boolean isInitShow;
    private Handler handler = new Handler(Looper.getMainLooper());
    //是否正在请求
    private boolean isLoading;
    /**
     * Receives only requestIsShowAD results; if it is null, those results are dropped.
     */
    private IsShowAdListener isShowAdListener;

    /**
     * 广告开启关闭结果返回
     */
    public interface IsShowAdListener {
        void isShowAd(boolean isShow);

        void error(String error);

        void onSubscribe(Disposable disposable);
    }

    public static AdControllerCenter getInstance() {
        if (instance == null) {
            synchronized (AdControllerCenter.class) {
                if (instance == null) {
                    instance = new AdControllerCenter();
                }
            }
        }
        return instance;
    }

    public void isAdControlBanner(String adId, IsShowAdListener isShowAdListener) {
        // The listener argument is called with no null check, so it must be non-null; a null bean
        // is reported as an error with an empty message.
        AdControlRepository.getInstance().getAdControlConfig(MachineManager.instance().getMachine(BaseApplication.getAppContext()), "app_banner_switch", new RxObserver<AdControlBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                isShowAdListener.onSubscribe(disposable);
            }

            @Override
            public void onError(String error) {
                isShowAdListener.error(error);
            }

            @Override
            protected void onSuccess(AdControlBean adControlBean) {
                if (adControlBean != null) {
                    if ("0".equals(adControlBean.getExperiment_variable())) {
                        isShowAdListener.isShowAd(false);
                    } else {
                        isShowAdListener.isShowAd(true);
                    }
                } else {
                    isShowAdListener.error("");
                }
            }
        });
    }

    public void setIsShowAdListener(IsShowAdListener isShowAdListener) {
        this.isShowAdListener = isShowAdListener;
    }

    /**
     * 获取是否显示广告
     */
    public void requestIsShowAD() {
        // A call made before the pending callback arrives returns without notifying anyone.
        // isLoading is cleared on error and on every success path, parse failures included.
        if (isLoading) {
            return;
        }
        isLoading = true;
        MCABTestManager.getAbTestConfig("experimentTag", MachineManager.instance().getMachine(BaseApplication.getAppContext()), false, new MCABTestManager.ABTestCallback() {

            @Override
            public void onStart(com.brisafen.http.net.disposables.Disposable disposable) {

            }

            @Override
            public void onError(String error) {
                Log.e("SplashActivity", "onFailure=");
                notifyError(error.toString());
                isLoading = false;
            }

            @Override
            public void onSuccess(String result) {
                Log.e("SplashActivity", "onSuccess=");
                try {
                    Gson gson = new Gson();
                    BaseResponse<AdControlBean> baseResponse = gson.fromJson(result,
                            new TypeToken<BaseResponse<AdControlBean>>() {
                            }.getType());
                    // Only code "0" touches the flags; another code or a parse exception still
                    // reports show but leaves isShowSplashAd and isInitShow unchanged.
                    if ("0".equals(baseResponse.getCode())) {
                        isInitShow = true;
                        AdControlBean data = baseResponse.getData();
                        // Missing data counts as on, not off.
                        if (data != null && "0".equals(data.getExperiment_variable())) {
                            notifyIsShowAd(false);
                            isShowSplashAd = false;
                            isLoading = false;
                            return;
                        }
                        isShowSplashAd = true;
                    }
                    notifyIsShowAd(true);
                } catch (Exception e) {
                    notifyIsShowAd(true);
                }
                isLoading = false;
            }
        });
    }

    /**
     * The listener field is read when the runnable runs, so a listener set or cleared in between
     * decides who receives the result.
     */
    private void notifyIsShowAd(boolean isShow) {
        ThreadManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (isShowAdListener != null) {
                    isShowAdListener.isShowAd(isShow);
                }
            }
        });
    }

    private void notifyError(String error) {
        ThreadManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (isShowAdListener != null) {
                    isShowAdListener.error(error);
                }
            }
        });
    }
}
