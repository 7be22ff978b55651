/*
 * Downloads an update APK from the URL passed in the start intent. If the system download provider
 * is enabled, the request is queued with DownloadManager and a DownLoadReceiver is registered for
 * the completion broadcast, which installs the file. Otherwise the URL is handed to a VIEW
 * activity. The receiver stays registered until onDestroy unregisters it.
 */
package com.pelmebex.dance.support.update.download;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.StrictMode;
import android.text.TextUtils;

public class DownloadService extends Service {

    /**
     * Set by startDownLoad; onDestroy checks it for null before unregistering.
     */
    private DownLoadReceiver mReceiver;
    private DownloadManager mDownloadManager;

    public static final String TAG = DownloadService.class.getSimpleName();

    /**
     * Key of the intent extra that holds the download URL.
     */
    public static final String DOWN_LOAD_URL = "downLoadUrl";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent; like a missing or empty URL, it starts nothing.
        String url = intent == null ? null : intent.getStringExtra(DOWN_LOAD_URL);
        if (TextUtils.isEmpty(url)) {
            return super.onStartCommand(intent, flags, startId);
        }
        if (isDownloadManagerAvailable(this)) {
            startDownLoad(url);
        } else {
            Intent viewIntent = new Intent();
            // The fallback opens the URL in a VIEW activity. NEW_TASK is needed to start an
            // activity from a service.
            viewIntent.setAction(Intent.ACTION_VIEW);
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            viewIntent.setData(Uri.parse(url));
            startActivity(viewIntent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }


    public void startDownLoad(String url) {
        mDownloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        //url 要下载的链接
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A VmPolicy from an empty builder turns off every VM-policy check for the whole
            // process, not only for this download.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        request.setMimeType("application/vnd.android.package-archive");
        //下载过程中显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        //文件存放目录
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "bibleTalk.apk");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The download runs whether or not the device is idle or charging. These two methods
            // exist from Android 7.0, hence the version check.
            request.setRequiresDeviceIdle(false);
            request.setRequiresCharging(false);
        }
        //添加一个下载任务
        mDownloadManager.enqueue(request);
        //监听下载完成的广播
        mReceiver = new DownLoadReceiver();
        // The receiver filters only on the completion action; it then finds the download by the id
        // carried in the broadcast.
        registerReceiver(mReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }


    /**
     * @return false: the download manager is disabled
     */
    public boolean isDownloadManagerAvailable(Context context) {
        try {
            // Reads the enabled state of the system download provider, and the default and enabled
            // states count as available. An unknown package makes getApplicationEnabledSetting
            // throw; that is caught and reported as unavailable.
            int state = this.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
