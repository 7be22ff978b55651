/*
 * Fetches the home-page A/B experiment for this device's machine id and stores the chosen variant
 * in a lazily created singleton that other code reads through getType. Until a fetch succeeds, the
 * type stays "b"; on success it becomes the returned experiment variable, or "" if parsing yields
 * null. The caller's callback fires on success and on failure alike, so it signals completion
 * rather than a result.
 */
package com.pelmebex.dance.support;

import android.content.Context;
import android.text.TextUtils;

import com.ecook.mcabtest.MCABTestManager;
import com.google.gson.Gson;
import com.pelmebex.dance.abtest.tab.data.bean.TabAbTestBean;
import com.brisafen.http.net.disposables.Disposable;
import com.brisafen.support.utils.MachineManager;

public class HomeABCTestHelp {

    private String type = "b";

    private static HomeABCTestHelp instance;

    public static HomeABCTestHelp getInstance() {
        if (null == instance) {
            synchronized (HomeABCTestHelp.class) {
                if (null == instance) {
                    instance = new HomeABCTestHelp();
                }
            }
        }
        return instance;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void initPlayABCConfig(Context context, OnInitABCConfigCallBack configCallBack) {
        String machine = MachineManager.instance().getNewMachine(context);
        MCABTestManager.getAbTestConfig("gcw_sytj_ab", machine, true, new MCABTestManager.ABTestCallback() {
            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onSuccess(String dataJson) {
                // An empty payload takes the error path, so type keeps its previous value and the
                // callback still fires exactly once.
                if (TextUtils.isEmpty(dataJson)) {
                    onError("error");
                    return;
                }
                TabAbTestBean.GameStatusBean data = new Gson().fromJson(dataJson, TabAbTestBean.GameStatusBean.class);
                // Gson returns null for a JSON null body, which sets type to "".
                type = data == null ? "" : data.getExperiment_variable();
                if (null != configCallBack) {
                    configCallBack.onComplete();
                }
            }

            @Override
            public void onError(String error) {
                if (null != configCallBack) {
                    configCallBack.onComplete();
                }
            }
        });
    }

    public interface OnInitABCConfigCallBack {
        void onComplete();
    }
}
