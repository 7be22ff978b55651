/*
 * Fetches the ad switch configuration for a route from the ad Retrofit service. It adds the
 * package name, app version, the fixed system "android" and the current device id to the caller's
 * machine and route. One shared instance is created lazily with double-checked locking on the
 * volatile field. The request times out after the API's limit in milliseconds, is converted to an
 * AdControlBean and is delivered to the caller's observer.
 */
package com.pelmebex.dance.support.adcontrol;

import com.pelmebex.dance.support.net.AdControlApi;
import com.pelmebex.dance.support.net.AdRetrofitApi;
import com.brisafen.base.BaseApplication;
import com.brisafen.support.rxjava.RxHelper;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.AppUtils;
import com.brisafen.support.utils.MachineManager;

import java.util.concurrent.TimeUnit;

public class AdControlRepository implements IAdControlRepository {

    private static volatile AdControlRepository instance;

    public static AdControlRepository getInstance() {
        if (instance == null) {
            synchronized (AdControlRepository.class) {
                if (instance == null) {
                    instance = new AdControlRepository();
                }
            }
        }
        return instance;
    }

    @Override
    public void getAdControlConfig(String machine, String route, RxObserver<AdControlBean> callback) {
        String app = BaseApplication.getAppContext().getPackageName();
        String appVersion = AppUtils.getAppVersionName();
        String sys = "android";
        // Read independently of the machine argument, so both values are sent even when they
        // match.
        String currentMachine = MachineManager.instance().getMachine(BaseApplication.getAppContext());

        AdRetrofitApi.getServiceApi(AdControlApi.class)
                .getAdControlConfig(machine, route, app, appVersion, sys, currentMachine)
                .timeout(AdControlApi.ADCONTROL_TIMEOUT, TimeUnit.MILLISECONDS)
                .compose(RxHelper.handleResult(AdControlBean.class))
                .subscribe(callback);
    }
}
