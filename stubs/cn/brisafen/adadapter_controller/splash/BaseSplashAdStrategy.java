// Stand-in for the maker's ad adapter controller SDK, which can't be had: no ad is ever served;
// loadAd() answers onAdLoadFailed on the main thread, so the splash goes on at once.
package cn.brisafen.adadapter_controller.splash;

import android.os.Handler;
import android.os.Looper;

public class BaseSplashAdStrategy {

    public interface OnAdLoadCallback {
        void onTick(long millisUntilFinished);

        void onAdLoadFailed(String error);

        void onAdExposure();

        void onADClick();

        void onAdLoadFinished();

        void onAdLoadSuccess();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnAdLoadCallback mCallback;

    public void setAdLoadResultCallback(OnAdLoadCallback callback) {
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
