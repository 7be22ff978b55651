/*
 * Builds query parameters for the two AnHu requests and returns the converted results as
 * observables that send nothing until subscribed. Both methods assemble the same map: package
 * name, device id, the fixed system "android", a fixed app version string, and a channel read from
 * the application meta-data when present. One instance is created lazily with double-checked
 * locking.
 */
package com.pelmebex.dance.support.anhu;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.pelmebex.dance.support.anhu.bean.AnHuOpenStatusBean;
import com.pelmebex.dance.support.anhu.bean.GetAnHuConfigBean;
import com.brisafen.base.BaseApplication;
import com.brisafen.support.net.RetrofitApi;
import com.brisafen.support.rxjava.RxHelper;
import com.brisafen.support.utils.EmptyUtils;
import com.brisafen.support.utils.MachineManager;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class AnHuRepository implements AnHuInterface {

    private static volatile AnHuRepository instance;

    public static AnHuRepository getInstance() {
        if (instance == null) {
            synchronized (AnHuRepository.class) {
                if (instance == null) {
                    instance = new AnHuRepository();
                }
            }
        }
        return instance;
    }

    @Override
    public Observable<GetAnHuConfigBean> getAnhuConfig() {
        Context appContext = BaseApplication.getAppContext();
        // 16 is only an initial capacity; the map ends up with four or five entries.
        Map<String, String> params = new HashMap<>(16);
        params.put("app", appContext.getPackageName());
        params.put("machine", MachineManager.instance().getMachine(appContext));
        params.put("sys", "android");
        params.put("appVersion", "2.0.1");
        try {
            ApplicationInfo appInfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            // The channel key is added only when non-empty, so the request omits it rather than
            // sending a blank. A failed package lookup is printed and the request proceeds without
            // the channel.
            String channel = appInfo.metaData.getString("BaiduMobAd_CHANNEL");
            if (EmptyUtils.isNotEmpty(channel)) {
                params.put("channel", channel);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The compose step turns the BaseResponse stream into the bare bean type this method
        // returns.
        return RetrofitApi.getServiceApi(AnHuApi.class)
                .getAnhuConfig(params)
                .compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<AnHuOpenStatusBean> getAnhuOpenStatus() {
        // Same parameters as getAnhuConfig, built separately, so a change to one map has to be
        // repeated in the other.
        Context appContext = BaseApplication.getAppContext();
        Map<String, String> params = new HashMap<>(16);
        params.put("app", appContext.getPackageName());
        params.put("machine", MachineManager.instance().getMachine(appContext));
        params.put("sys", "android");
        params.put("appVersion", "2.0.1");
        try {
            ApplicationInfo appInfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            String channel = appInfo.metaData.getString("BaiduMobAd_CHANNEL");
            if (EmptyUtils.isNotEmpty(channel)) {
                params.put("channel", channel);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return RetrofitApi.getServiceApi(AnHuApi.class)
                .getAnhuOpenStatus(params)
                .compose(RxHelper.handleResult(null));
    }

}
