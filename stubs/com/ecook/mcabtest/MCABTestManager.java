// Stand-in for the maker's A/B test SDK, which can't be had: there are no experiments, so every
// request answers onError on the main thread (the caller takes its default branch), unless the
// handle given to onStart was disposed first.
package com.ecook.mcabtest;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.brisafen.http.net.disposables.Disposable;

public class MCABTestManager {
    private static final MCABTestManager INSTANCE = new MCABTestManager();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public interface ABTestCallback {
        void onStart(Disposable disposable);

        void onSuccess(String json);

        void onError(String error);
    }

    public static MCABTestManager instance() {
        return INSTANCE;
    }

    /** Nothing to set up without an experiment server. */
    public void init(Application application) {
    }

    public static void getAbTestConfig(String experimentKey, String machine, boolean unused, ABTestCallback callback) {
        Runnable answer = () -> callback.onError("no experiment: " + experimentKey);
        callback.onStart(new Disposable() {
            private boolean disposed;

            @Override
            public void dispose() {
                disposed = true;
                HANDLER.removeCallbacks(answer);
            }

            @Override
            public boolean isDisposed() {
                return disposed;
            }
        });
        HANDLER.post(answer);
    }
}
