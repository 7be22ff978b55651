// Stand-in for the maker's ad adapter controller SDK, which can't be had: no ad is ever served;
// loadAd() answers onAdLoadFailed on the main thread.
package cn.brisafen.adadapter_controller.interstitial;

import android.os.Handler;
import android.os.Looper;

import com.ecook.adsdk.support.base.IEcokInterstitialAd;

public class BaseInterstitialAdStrategy {

    public interface OnAdLoadResultCallback {
        void onAdReady(IEcokInterstitialAd ad);

        void onAdReceive(IEcokInterstitialAd ad);

        void onAdLoadFailed(String errorMsg);

        void onAdClose(IEcokInterstitialAd ad);

        void onAdClick(IEcokInterstitialAd ad);

        void onAdExpose(IEcokInterstitialAd ad);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnAdLoadResultCallback mCallback;

    public void setAdLoadResultCallback(OnAdLoadResultCallback callback) {
        mCallback = callback;
    }

    public void loadAd() {
        mHandler.post(() -> {
            if (mCallback != null) {
                mCallback.onAdLoadFailed("no ad");
            }
        });
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mCallback = null;
    }
}
