// Stand-in for the maker's ad adapter controller SDK, which can't be had: no ad is ever served;
// every loadAd() answers onAdLoadFailed on the main thread (and hides the given container).
package cn.brisafen.adadapter_controller.information;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BaseInformationAdStrategy<T> {

    public interface OnAdLoadResultCallback<T> {
        void onAdLoadFailed(String msg);

        void onAdLoadSuccess(T ad);

        void onADClose(View view);

        void onAdClick(View view);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final FrameLayout mContainer;
    private OnAdLoadResultCallback<T> mCallback;

    public BaseInformationAdStrategy(FrameLayout container) {
        mContainer = container;
    }

    public void setAdLoadResultCallback(OnAdLoadResultCallback<T> callback) {
        mCallback = callback;
    }

    public void loadAd() {
        mHandler.post(() -> {
            if (mContainer != null) {
                mContainer.setVisibility(View.GONE);
            }
            if (mCallback != null) {
                mCallback.onAdLoadFailed("no ad");
            }
        });
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mCallback = null;
    }

    public void renderAdView(ViewGroup container, View ad) {
        show(container, ad);
    }

    static void show(ViewGroup container, View ad) {
        container.removeAllViews();
        if (ad != null) {
            if (ad.getParent() instanceof ViewGroup) {
                ((ViewGroup) ad.getParent()).removeView(ad);
            }
            container.addView(ad);
        }
    }
}
