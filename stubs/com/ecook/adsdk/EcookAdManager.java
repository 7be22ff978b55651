// Stand-in for the maker's ad SDK (ecook adsdk), which can't be had: the Application context it keeps
// from AdManger.init (cn.brisafen.adadapter_controller stand-in) for the SDK's helpers.
package com.ecook.adsdk;

import android.app.Application;
import android.content.Context;

public class EcookAdManager {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Context context() {
        return sApplication;
    }
}
