/*
 * Process-wide holder for the home page operation poster fetched through the poster SDK.
 * requestPoster runs one load at a time, guarded by isLoading. The result is cached for
 * getPosterBean and forwarded to the listener set through setOnPosterCallback. A listener set
 * after a load finishes gets no callback and can read getPosterBean instead.
 */
package com.pelmebex.dance.poster;

import cn.ecook.xcspostersdk.XCSPosterSDK;
import cn.ecook.xcspostersdk.model.PosterBean;

import com.pelmebex.dance.support.App;
import com.brisafen.support.utils.LogUtils;

/**
 * 运营位信息获取
 */
public class PosterCenter {

    private static volatile PosterCenter instance;
    private PosterBean posterBean;
    private boolean isLoading;// 是否正在加载
    private OnPosterCallback onPosterCallback;
    /**
     * Set to true after a successful load; nothing in this class resets it.
     */
    public static boolean isInitShow;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock stops two threads from each creating one.
     */
    public static PosterCenter getInstance() {
        if (instance == null) {
            synchronized (PosterCenter.class) {
                if (instance == null) {
                    instance = new PosterCenter();
                }
            }
        }
        return instance;
    }

    /**
     * 获取运营位信息
     */
    public void requestPoster() {

        // A call made while a request is pending returns without starting another load; both
        // outcomes below clear the flag.
        if (isLoading) {
            return;
        }
        isLoading = true;
        XCSPosterSDK.instance().loadPoster(App.getApplication(), "HOME_PAGE_OPERATION", new XCSPosterSDK.OnPosterCallback() {
            @Override
            public void onSuccess(PosterBean posterBean) {
                PosterCenter.this.posterBean = posterBean;
                if (onPosterCallback != null) {
                    onPosterCallback.onSuccess(posterBean);
                }
                isInitShow = true;
                isLoading = false;
            }

            @Override
            public void onFail(String error) {
                LogUtils.i("======运营位获取失败---" + error);
                if (onPosterCallback != null) {
                    onPosterCallback.onFail(error);
                }
                isLoading = false;
            }
        });
    }

    public void setOnPosterCallback(OnPosterCallback onPosterCallback) {
        this.onPosterCallback = onPosterCallback;
    }

    public interface OnPosterCallback {

        void onSuccess(PosterBean posterBean);

        void onFail(String error);
    }

    public PosterBean getPosterBean() {
        return posterBean;
    }
}
