/*
 * A WebView set up for zoomable pages with JavaScript enabled. After each page finishes it loads a
 * script that WebVideoFullScreenTagUtils builds for that URL, and it exposes a JavaScript object
 * named "onClickFullScreenBtn". The page calls that object's fullscreen(), which toggles
 * full-screen mode when a listener is set. Toggling flips a flag and then, on the UI thread,
 * requests landscape or portrait and notifies the listener. Orientation only changes when the
 * view's context is an Activity.
 */
package com.pelmebex.dance.support.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelmebex.dance.support.manager.WebVideoFullScreenTagUtils;
import com.brisafen.support.utils.LogUtils;

/**
 * @Description 自定义webView
 */
public class VideoWebView extends WebView {

    private WebSettings mSettings;
    /**
     * Starts false and is flipped on every toggle; false means portrait.
     */
    private boolean mFullScreenMode;
    private OnVideoWebViewListener mOnVideoWebViewListener;

    public VideoWebView(Context context) {
        this(context, null);
    }

    public VideoWebView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public VideoWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mSettings = getSettings();
        if (mSettings != null) {
            mSettings.setLoadWithOverviewMode(false);
            mSettings.setSaveFormData(true);//保存表单数据
            mSettings.setSupportZoom(true);
            mSettings.setBuiltInZoomControls(true);
            mSettings.setDisplayZoomControls(false);//隐藏webview缩放按钮
            mSettings.setAppCacheEnabled(true);//可扩充缓存
            mSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//有网络的时候可以加载缓存
            mSettings.setUseWideViewPort(true);
            // The scale is a percentage, so 1 starts the page at the smallest zoom.
            setInitialScale(1);
            mSettings.setJavaScriptEnabled(true);
            mSettings.setDomStorageEnabled(true);//允许使用localStorage
            //适应内容大小
            mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            mSettings.setSupportMultipleWindows(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //适配https和http混用的问题
                mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }
        setWebViewClient(new CustomWebClient());
        // Pages see the object under this name and can only call methods marked with
        // @JavascriptInterface.
        addJavascriptInterface(new VideoJsObject(), "onClickFullScreenBtn");
    }

    private class CustomWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs again on every finished load, including the script's own navigations.
            view.loadUrl(WebVideoFullScreenTagUtils.getJs(url));
        }
    }

    private class VideoJsObject {
        @JavascriptInterface
        public void fullscreen() {
            // With no listener set, the flag is not flipped and only the log runs.
            if (mOnVideoWebViewListener != null) {
                changeVideoOrientation(getContext());
            }
            LogUtils.d("mFullScreenMode = " + mFullScreenMode);
        }
    }

    public void setOnVideoWebViewListener(OnVideoWebViewListener l) {
        this.mOnVideoWebViewListener = l;
    }

    public void changeVideoOrientation(Context context) {
        // XOR with true flips the flag on the calling thread, before any UI work is posted.
        mFullScreenMode ^= true;
        // With a non-Activity context the flag still flips, but orientation is not changed and the
        // listener is not called.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(() -> {
                    if (!mFullScreenMode) {
                        setPortrait();
                        // The listener is used without a null check, so a direct caller must have
                        // set it first.
                        mOnVideoWebViewListener.onJsExitFullScreenMode();
                    } else {
                        setLandscape();
                        mOnVideoWebViewListener.onJsEnterFullScreenMode();
                    }
                });
        }
    }

    private void setLandscape() {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Only requests a change when the current orientation differs; this fixes the
            // orientation to landscape.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    private void setPortrait() {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    public boolean isFullScreenMode() {
        return mFullScreenMode;
    }

    public interface OnVideoWebViewListener {
        void onJsEnterFullScreenMode();

        void onJsExitFullScreenMode();
    }
}
