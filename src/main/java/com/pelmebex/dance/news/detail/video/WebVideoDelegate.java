/*
 * Plays a video in a web view and keeps the screen in step with the page's own fullscreen mode.
 * The page's script signals for entering and leaving fullscreen change the root padding and status
 * bar colour, stretch the web view, and broadcast the target orientation over the default
 * EventBus. onConfigurationChanged then sets or clears the window fullscreen flags to match.
 * onDestroy tears the web view down, so it must come after the other callbacks, which all use the
 * web view.
 */
package com.pelmebex.dance.news.detail.video;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.pelmebex.dance.support.event.VideoChangeOrientationEvent;
import com.pelmebex.dance.support.widget.VideoWebView;
import com.brisafen.support.utils.ImmersionUtils;

import org.greenrobot.eventbus.EventBus;

public class WebVideoDelegate implements VideoDelegate {

    private VideoWebView mWvCoverVideo;

    private Activity activity;
    private View mRootView;

    @Override
    public void init(Activity activity, View rootView, View mediaView,String webUrl, String coverId, String title) {
        this.mRootView = rootView;
        this.activity = activity;
        this.mWvCoverVideo = (VideoWebView) mediaView;
        mWvCoverVideo.setVisibility(View.VISIBLE);
        mWvCoverVideo.loadUrl(webUrl);

        mWvCoverVideo.setOnVideoWebViewListener(new VideoWebView.OnVideoWebViewListener() {
            @Override
            public void onJsExitFullScreenMode() {
                setStatusBarHeightPadding(true);
                changeVideoLayoutWH(Configuration.ORIENTATION_PORTRAIT);
            }

            @Override
            public void onJsEnterFullScreenMode() {
                setStatusBarHeightPadding(false);
                changeVideoLayoutWH(Configuration.ORIENTATION_LANDSCAPE);
            }
        });
        ImmersionUtils.setTranslucentStatusBarBackground(activity, Color.BLACK);
    }

    /**
     * true pads the root view by the status bar height under a black bar, as on leaving
     * fullscreen. false removes the padding and makes the bar transparent.
     */
    private void setStatusBarHeightPadding(boolean isSetPadding) {
        int statusBarHeight = ImmersionUtils.getStatusBarHeightWithTranslucentStatus(activity);
        mRootView.setPadding(0, isSetPadding ? statusBarHeight : 0,0,0);
        ImmersionUtils.setTranslucentStatusBarBackground(activity, isSetPadding ? Color.BLACK : Color.TRANSPARENT);
    }

    private void changeVideoLayoutWH(int targetOrientation) {
        // Runs later on the view's message queue. Width and height become MATCH_PARENT in both
        // orientations, so targetOrientation only reaches the posted event.
        mWvCoverVideo.post(() -> {
            ViewGroup.LayoutParams layoutParams = mWvCoverVideo.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mWvCoverVideo.setLayoutParams(layoutParams);
            EventBus.getDefault().post(new VideoChangeOrientationEvent(targetOrientation));
        });
    }

    /**
     * Left empty: this delegate does nothing for share data, pause or resume.
     */
    @Override
    public void setShareData(String shareSource, String shareColumn, String shareAuthor) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        if(mWvCoverVideo != null){
            // Loads blank content and clears history, then detaches the view from its parent
            // before destroy. The null check makes repeated calls do nothing.
            mWvCoverVideo.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWvCoverVideo.clearHistory();

            ((ViewGroup) mWvCoverVideo.getParent()).removeView(mWvCoverVideo);
            mWvCoverVideo.destroy();
            mWvCoverVideo = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false outside fullscreen, so the caller handles back itself. Otherwise the web
        // view changes orientation and the press is consumed.
        if(!mWvCoverVideo.isFullScreenMode()){
            return false;
        }
        mWvCoverVideo.changeVideoOrientation(activity);
        return true;
    }
}
