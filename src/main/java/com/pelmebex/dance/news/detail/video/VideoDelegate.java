package com.pelmebex.dance.news.detail.video;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

/**
 * Player strategy used by VideoFragment and created by DetailVideoFactory. VideoFragment calls
 * setShareData before init and forwards its lifecycle calls here. onBackPressed returns true when
 * it consumed the back press.
 */
public interface VideoDelegate {
    /**
     * 设置分享数据
     *
     * @param shareSource
     * @param shareColumn
     * @param shareAuthor
     */
    void setShareData(String shareSource, String shareColumn, String shareAuthor);

    /**
     * 初始化视频
     *
     * @param activity
     * @param rootView
     * @param videoLayout
     * @param videoUrl
     * @param coverId
     * @param title       视频标题
     */
    void init(Activity activity, View rootView, View videoLayout, String videoUrl, String coverId, String title);

    /**
     * 恢复播放
     */
    void onResume();

    /**
     * 暂停播放
     */
    void onPause();

    /**
     * 销毁播放器
     */
    void onDestroy();

    boolean onBackPressed();

    void onConfigurationChanged(Configuration newConfig);
}
