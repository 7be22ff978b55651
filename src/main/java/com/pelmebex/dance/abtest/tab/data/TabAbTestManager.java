/*
 * Loads the tab A/B configuration through AbTestRepository, by the Rx path or the Call path, and
 * reacts the same way on both. If both the game-status part and the open-app part are present, it
 * saves the game tab flag under KEY_GAME_TAB_ENABLE and tracks an openApp event with the open-app
 * experiment variable. If either part is missing or the request fails, the saved flag stays as it
 * was and openApp is tracked with the variable "normal". isEnableGameTab reads the saved flag
 * back.
 */
package com.pelmebex.dance.abtest.tab.data;

import android.text.TextUtils;

import com.pelmebex.dance.abtest.tab.data.bean.TabAbTestBean;
import com.pelmebex.dance.listener.OnResultCallback;
import com.pelmebex.dance.support.App;
import com.pelmebex.dance.support.TrackHelper;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.SPUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class TabAbTestManager {
    private static volatile TabAbTestManager sTabAbTestManager;

    private static final String KEY_GAME_TAB_ENABLE = "KEY_GAME_TAB_ENABLE";

    public static TabAbTestManager getInstance() {
        if (sTabAbTestManager == null) {
            synchronized (TabAbTestManager.class) {
                if (sTabAbTestManager == null) {
                    sTabAbTestManager = new TabAbTestManager();
                }
            }
        }
        return sTabAbTestManager;
    }

    public void saveEnableGameTab(boolean isEnable) {
          SPUtil.putBoolean(KEY_GAME_TAB_ENABLE, isEnable);
    }

    public boolean isEnableGameTab() {
        return SPUtil.getBoolean(KEY_GAME_TAB_ENABLE);
    }

    public void initTabAbTestConfig() {
        AbTestRepository.getInstance().getTabAbTestConfig(new RxObserver<TabAbTestBean>() {
            // The Disposable is not stored, so nothing here can cancel the request.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            protected void onSuccess(TabAbTestBean data) {
                TabAbTestBean.GameStatusBean gameStatus = data.getGameStatus();
                TabAbTestBean.OpenAppBean openApp = data.getOpenApp();
                // A missing part is handled as a failure: it goes to this observer's onError,
                // which reports the default variable.
                if (gameStatus == null || openApp == null) {
                    onError("");
                    return;
                }
                saveEnableGameTab(gameStatus.isOpen());
                reportOpen(openApp.getExperiment_variable());
            }

            @Override
            public void onError(String error) {
                reportOpen("");
            }
        });
    }

    public void initTabAbTestConfigCall() {
        AbTestRepository.getInstance().getTabAbTestConfigCall(new OnResultCallback<TabAbTestBean>() {

            @Override
            public void onResponse(TabAbTestBean data) {
                TabAbTestBean.GameStatusBean gameStatus = data.getGameStatus();
                TabAbTestBean.OpenAppBean openApp = data.getOpenApp();
                if (gameStatus == null || openApp == null) {
                    // Sends the incomplete reply to the onError(Throwable) below, with no
                    // exception to pass.
                    onError((Throwable) null);
                    return;
                }
                saveEnableGameTab(gameStatus.isOpen());
                reportOpen(openApp.getExperiment_variable());
            }

            @Override
            public void onError(Throwable e) {
                reportOpen("");
            }


        });
    }

    /**
     * A null or empty variable becomes "normal"; for example, reportOpen("") tracks openApp with
     * experiment_variable = normal.
     */
    private static void reportOpen(String experimentVariable) {
        if (TextUtils.isEmpty(experimentVariable)) {
            experimentVariable = "normal";
        }
        Map<String, Object> trackMap = new HashMap<>(1);
        trackMap.put("experiment_variable", experimentVariable);
        TrackHelper.track(App.getAppContext(), "openApp", trackMap);
    }

}
