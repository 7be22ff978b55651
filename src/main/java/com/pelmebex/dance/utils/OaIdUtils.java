/*
 * Gets the device's OAID and caches it both in a static field and in preferences under "OAID". The
 * private getOaid checks memory, then preferences, then checks that the asset and the SDK class
 * are present before calling MdidSdkHelper.InitSdk with IDListener. The listener stores the id
 * whenever the SDK reports it. The public static getOaid returns whatever is cached when it is
 * called, so it can be "" until the listener runs.
 */
package com.pelmebex.dance.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.pelmebex.dance.support.App;
import com.brisafen.support.utils.SPUtil;
import com.yilan.sdk.common.util.FSLogcat;

import java.io.IOException;

public class OaIdUtils {


    private static boolean hasAIDSDK;
    private static boolean hasAsset;
    /**
     * Shared by getOaid and IDListener; an empty value means not known yet.
     */
    private static String OAID = "";

    private static OaIdUtils instance;

    private static OaIdUtils getInstance() {
        if (null == instance) {
            synchronized (OaIdUtils.class) {
                if (null == instance) {
                    instance = new OaIdUtils();
                }
            }
        }
        return instance;
    }


    private String getOaid(Application application){
        if (!TextUtils.isEmpty(OAID)) {
            return OAID;
        }
        OAID = SPUtil.getString("OAID", "");
        if (!TextUtils.isEmpty(OAID)) {
            return OAID;
        }
        try {
            // Only the top level of the assets is listed.
            String[] list = application.getAssets().list("");
            for (int i = 0; i < list.length; i++) {
                if (list[i].equals("supplierconfig.json")) {
                    hasAsset = true;
                    break;
                }
            }
        } catch (IOException e) {
            hasAsset = false;
        }
        try {
            // Catching Throwable covers a missing class or a failure to link it, which is recorded
            // as false instead of crashing.
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            hasAIDSDK = true;
        } catch (Throwable e) {
            hasAIDSDK = false;
        }
        if (hasAsset && hasAIDSDK) {
            getDeviceIds(application);
        } else {
            Log.w("NFSDevice", "没有配置移动联盟sdk");
        }
        // Still "" on a first run whose listener has not yet been called.
        return OAID;
    }

    private OaIdUtils(){

    }


    private void getDeviceIds(Context cxt) {

        try {
            // Only the five codes below are logged; any other value passes silently.
            int errCode = callFromReflect(cxt);
            if (errCode == 1008612) {
                FSLogcat.w("NFSDevice", "*AID不支持该设备");
            } else if (errCode == 1008613) {
                FSLogcat.w("NFSDevice", "*AID配置文件错误");
            } else if (errCode == 1008611) {
                FSLogcat.w("NFSDevice", "*AID不支持该厂商");
            } else if (errCode == 1008614) {
                FSLogcat.d("NFSDevice", "*AID异步获取中");
            } else if (errCode == 1008615) {
                FSLogcat.w("NFSDevice", "*AID调用出错");
            }
        } catch (Exception e) {

        }
    }

    private int callFromReflect(Context cxt) {
        try {
            return MdidSdkHelper.InitSdk(cxt, FSLogcat.DEBUG, new IDListener());
        } catch (Exception e) {
            // An exception from the SDK call is reported as the same code as the first branch in
            // getDeviceIds.
            return 1008612;
        }
    }


    private static class IDListener implements IIdentifierListener {

        public IDListener() {
        }

        @Override
        public void OnSupport(boolean success, IdSupplier ids) {
            // A null supplier leaves OAID empty, so the next getOaid tries the SDK again.
            if (null != ids) {
                String oaid = ids.getOAID();
                SPUtil.putString("OAID", oaid);
                OAID = oaid;
            }
        }
    }

    public static String getOaid(){
        return getInstance().getOaid(App.getApplication());
    }



}
