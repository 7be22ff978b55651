// Stand-in for the maker's poster (operation banner) SDK, which can't be had: there is no poster
// service, so every loadPoster reports onFail on the main thread.
package cn.ecook.xcspostersdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.ecook.xcspostersdk.model.PosterBean;

public class XCSPosterSDK {
    private static final XCSPosterSDK INSTANCE = new XCSPosterSDK();

    public interface OnPosterCallback {
        void onSuccess(PosterBean posterBean);

        void onFail(String msg);
    }

    public static XCSPosterSDK instance() {
        return INSTANCE;
    }

    public void loadPoster(Context context, String positionKey, OnPosterCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFail("no poster: " + positionKey));
    }
}
