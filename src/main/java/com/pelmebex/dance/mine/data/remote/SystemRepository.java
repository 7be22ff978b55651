package com.pelmebex.dance.mine.data.remote;

import android.content.Context;
import android.text.TextUtils;

import com.pelmebex.dance.mine.data.bean.AppConfigBean;
import com.pelmebex.dance.mine.data.bean.CheckUpdateBean;
import com.pelmebex.dance.support.App;
import com.pelmebex.dance.support.net.SystemApi;
import com.brisafen.support.net.EmptyBean;
import com.brisafen.support.net.RetrofitApi;
import com.brisafen.support.rxjava.RxHelper;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.AppUtils;
import com.brisafen.support.utils.DataCleanManager;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * App-level calls: remote config, update check, push token, and the local cache size.
 */
public class SystemRepository {

    private static final SystemRepository INSTANCE = new SystemRepository();

    private final SystemApi mSystemApi = RetrofitApi.getServiceApi(SystemApi.class);

    private SystemRepository() {
    }

    public static SystemRepository getInstance() {
        return INSTANCE;
    }

    /** Fetches the remote app config; the app reads nothing from it yet. */
    public void getSystemConfig() {
        mSystemApi.getSystemConfig().compose(RxHelper.handleResult(AppConfigBean.class))
                .subscribe(new SilentObserver<>());
    }

    public Observable<CheckUpdateBean> checkUpdate() {
        return mSystemApi.checkUpdate(AppUtils.getAppVersionName()).compose(RxHelper.handleResult(CheckUpdateBean.class));
    }

    /** Sends this device's push id (the UMeng device id) after login; nothing is sent without one. */
    public void uploadPushToken() {
        String pid = UMConfigure.getUMIDString(App.getAppContext());
        if (TextUtils.isEmpty(pid)) {
            return;
        }
        mSystemApi.uploadPushToken(pid).compose(RxHelper.handleResult(EmptyBean.class))
                .subscribe(new SilentObserver<>());
    }

    /** Size of what cache clearing deletes (internal and external cache), formatted, computed on io. */
    public void getCacheSize(RxObserver<String> observer) {
        Observable.fromCallable(() -> {
            Context context = App.getAppContext();
            long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
            return DataCleanManager.getFormatSize(size);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += folderSize(f);
            }
        }
        return size;
    }

    /** For fire-and-forget requests whose answer and errors the app ignores. */
    private static class SilentObserver<T> extends RxObserver<T> {
        @Override
        protected void onSuccess(T t) {
        }

        @Override
        public void onError(String message) {
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {
        }
    }
}
