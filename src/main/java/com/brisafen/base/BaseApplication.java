package com.brisafen.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.brisafen.support.net.RetrofitApi;
import com.brisafen.support.utils.IUserManager;
import com.brisafen.support.utils.ImageUploadHelper;

public abstract class BaseApplication extends Application {

    private static Context sAppContext;

    public static Context getAppContext() {
        return sAppContext;
    }

    /**
     * The logged-in user; its session goes into the requests' Authorization header and the OSS auth
     * request.
     */
    public abstract IUserManager getUserManager();

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
        RetrofitApi.setUserManager(getUserManager());
        ImageUploadHelper.setUserManager(getUserManager());
    }

    /**
     * Name of this process; "" when it is not among the running processes.
     */
    protected String getCurrentProcessName() {
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return "";
    }
}
