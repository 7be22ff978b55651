/*
 * Routes a link string to a destination. Links using the in-app scheme are split into host, path
 * and query parameters, then sent to a video detail screen or turned into a bottom-tab event.
 * Links using http or https open in a web view, and anything else shows a toast. One lazily built
 * instance holds the video data source used when a video must be loaded before its screen opens. A
 * separate static helper reports whether the app's own process is in the foreground.
 */
package com.pelmebex.dance.support;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.pelmebex.dance.model.video.VideoRepository;
import com.pelmebex.dance.model.video.bean.VideoBean;
import com.pelmebex.dance.model.video.remote.VideoDataSource;
import com.pelmebex.dance.sport.tab.SportFragment;
import com.pelmebex.dance.support.event.BottomTabSelectedEvent;
import com.pelmebex.dance.video.detail.VideoDetailActivity;
import com.brisafen.base.WebViewActivity;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.EmptyUtils;
import com.brisafen.support.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SchemeManager {

    private static final String SCHEME_HTTP = "http";
    private static final String SCHEME_HTTPS = "https";
    /**
     * Compared with the parsed scheme using TextUtils.equals, which is case-sensitive, so an
     * upper-case scheme falls through to the toast.
     */
    private static final String SCHEME_APP = "qmdance";
    private VideoDataSource mVideoDataSource;

    private SchemeManager() {
        mVideoDataSource = VideoRepository.getInstance();
    }

    /**
     * The instance is built on the first call, when the holder class is initialised, so
     * construction happens once without explicit locking.
     */
    public static SchemeManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * scheme开头为qmdance是app内scheme，为http或https是web scheme
     */
    public void jumpTo(Context context, String scheme) {
        // A null context or an empty string ends the call silently, with no toast.
        if (context == null || !EmptyUtils.isNotEmpty(scheme)) {
            return;
        }
        Uri uri = Uri.parse(scheme);
        String parseScheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();
        String query = uri.getQuery();
        if (TextUtils.equals(SCHEME_APP, parseScheme)) {
            appSchemeJump(context, host, path, getQueryMap(query));
        } else if (TextUtils.equals(SCHEME_HTTP, parseScheme) || TextUtils.equals(SCHEME_HTTPS, parseScheme)) {
            // The whole URI string is handed to the web view, query included.
            webSchemeJump(context, uri.toString());
        } else {
            noFindScheme();
        }
    }

    private void noFindScheme() {
        ToastUtil.show("没有协议");
    }

    private void webSchemeJump(Context context, String scheme) {
        WebViewActivity.start(context, scheme, "");
    }

    private void appSchemeJump(Context context, String host, String path, Map<String, String> queryMap) {
        // Any host other than article or exercise is ignored without feedback. For article, the
        // exact detail path opens the screen straight from the vid. Any other path first loads the
        // video and then opens it with the new-task start, and a missing vid is passed on as null.
        if ("article".equals(host)) {
            if ("/haotu/video/detail".equals(path)) {
                VideoDetailActivity.start(context, queryMap.get("vid"), "");
            } else {
                // onError is empty, so a failed load opens nothing and tells the user nothing.
                mVideoDataSource.getVideoDetail(queryMap.get("vid")).subscribe(new RxObserver<VideoBean>() {
                    @Override
                    protected void onSuccess(final VideoBean bean) {
                        VideoDetailActivity.startWithNewTask(context, bean ,"","");
                    }

                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                });
            }
        } else if ("exercise".equals(host)) {
            // Only posts an event carrying the SportFragment class; whichever subscriber handles
            // it performs the tab switch.
            EventBus.getDefault().post(new BottomTabSelectedEvent(SportFragment.class));
        }
    }


    /**
     * Splits on & and then each pair on its first =, so a=1&b=x=y&flag gives {a=1, b=x=y}. Pairs
     * without = are skipped, and a repeated key keeps its last value. Null or empty input returns
     * an empty map, never null.
     */
    private Map<String, String> getQueryMap(String query) {
        Map<String, String> queryMap = new HashMap<>(1);
        if (TextUtils.isEmpty(query)) {
            return queryMap;
        }
        String[] keyValueArray = query.split("&");
        for (String keyValue : keyValueArray) {
            if (keyValue.contains("=")) {
                // limit 2 keeps an empty value for "key=" instead of dropping it
                String[] values = keyValue.split("=", 2);
                queryMap.put(values[0], values[1]);
            }
        }

        return queryMap;

    }

    static class InstanceHolder {

        final static SchemeManager INSTANCE = new SchemeManager();
    }

    /**
     * @return true 前台
     * false 后台
     */
    public static boolean isForeground(Context context) {
        // True only if some running process has foreground importance and a name equal to the
        // package name; a null process list counts as background.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = am.getRunningAppProcesses();
        if (appProcessInfoList == null) {
            return false;
        } else {
            for (ActivityManager.RunningAppProcessInfo ai : appProcessInfoList) {
                if (ai.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && ai.processName.equals(context.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

}
