/*
 * Handles the system's download-complete broadcast: it looks up the finished download and installs
 * the APK it produced. onReceive stores the context and download id in fields, and
 * checkDownloadStatus, installAPK and hasSameSignatures read those fields, so they depend on
 * onReceive running first. The APK is installed only if its signatures match the running app's. On
 * Android 8.0 and later the app also needs permission to install unknown apps, and it asks for
 * this through the settings screen when it is missing. queryDownloadedApk reads the same stored id
 * to return the downloaded file.
 */
package com.pelmebex.dance.support.update.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.pelmebex.dance.MainActivity;
import com.pelmebex.dance.support.App;
import com.brisafen.support.utils.AvoidResultManager;
import com.brisafen.support.utils.ToastUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class DownLoadReceiver extends BroadcastReceiver {

    /**
     * Context of the latest broadcast; the helper methods use it, and each onReceive replaces it.
     */
    private Context context;
    /**
     * Download id from the latest broadcast. It is 0 until onReceive runs and -1 when the
     * broadcast carried no id.
     */
    private long mTaskId;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        //接收下载完成的广播
        mTaskId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        checkDownloadStatus();

    }

    //检查下载状态
    private void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        //通过下载的id查找
        query.setFilterById(mTaskId);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = downloadManager.query(query);
        // An id with no matching row leaves the cursor empty and nothing happens, but the cursor
        // is still closed below.
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                // Downloads that are paused, pending, running or failed are ignored; only a
                // successful one leads to installation.
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    /*下载完成安装APK*/
                    String downloadFileLocalUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (downloadFileLocalUri != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                && !context.getPackageManager().canRequestPackageInstalls()) {//8.0以上需要特殊处理
                            Uri packageURI = Uri.parse("package:" + context.getPackageName());
                            ToastUtil.show("请先申请权限");
                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                            if (MainActivity.sInstance != null) {
                                // The settings screen is started from MainActivity.sInstance so
                                // its result can come back; with no live instance only the toast
                                // appears. The install goes ahead only when the user returns with
                                // RESULT_OK.
                                new AvoidResultManager(MainActivity.sInstance).startForResult(intent, 32, (requestCode, resultCode, data) -> {
                                    if (resultCode == Activity.RESULT_OK && requestCode == 32) {
                                        installAPK(downloadFileLocalUri);
                                    }
                                });
                            }
                        } else {
                            installAPK(downloadFileLocalUri);
                        }
                    }
                case DownloadManager.STATUS_FAILED:
                    break;
            }

        }
        cursor.close();
    }

    protected void installAPK(String downloadFileLocalUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        Uri apkUri = Uri.parse(downloadFileLocalUri);
        // The local URI is a file URI, so its path names the APK on disk.
        File apkFile = new File(apkUri.getPath());
        String newApkPath = apkFile.getAbsolutePath();
        // If the APK's signatures differ from the installed app's, it is dropped without a
        // message.
        if (!hasSameSignatures(newApkPath)) {
            return;
        }

        // From Android 7.0 the installer gets a content URI from the FileProvider authority plus a
        // read grant, because file URIs may not be passed to other apps there. Older versions take
        // the file URI directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context,
                    "com.pelmebex.dance.provider", new File(newApkPath));
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getAppContext().startActivity(intent);
    }

    /**
     * Compares signer certificates as sets, so order does not matter: {A,B} matches {B,A}, but
     * {A,B} against {A} fails. It returns false when the archive can't be read, has no signatures,
     * or the app's own package is not found.
     */
    private boolean hasSameSignatures(String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installedInfo.signatures != null
                    && new HashSet<>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 获取已下载的apk
     */
    public File queryDownloadedApk(Context context) {
        File targetApkFile = null;
        DownloadManager downloader = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Returns null when the id is -1, when no successful download has that id, or when its
        // local URI is empty.
        if (mTaskId != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(mTaskId);
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = downloader.query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(uriString)) {
                        targetApkFile = new File(Uri.parse(uriString).getPath());
                    }
                }
                cur.close();
            }
        }
        return targetApkFile;
    }
}
