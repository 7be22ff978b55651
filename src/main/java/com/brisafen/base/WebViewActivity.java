/*
 * Web page screen opened through start() with URL and title extras. AbstractActivity runs initView
 * before initData: initView sets up the title bar, the progress bar and the WebView clients, and
 * initData loads the URL. Back first steps through the WebView history, and the WebView is
 * destroyed before the base teardown.
 */
package com.brisafen.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.brisafen.support.widget.TitleBar;

/**
 * Shows a web page under a title bar; an empty title is replaced by the page's own title.
 */
public class WebViewActivity extends AbstractActivity {

    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_TITLE = "extra_title";

    private WebView mWebView;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        // A Context that is not an Activity has no task to start into, so it needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.brisafen_activity_web_view;
    }

    @Override
    protected void initView() {
        final TitleBar titleBar = findViewById(R.id.brisafen_web_title_bar);
        final ProgressBar progressBar = findViewById(R.id.brisafen_web_progress);
        // Captured once here; the title callback below compares against this value, not the title
        // bar's current text.
        final String title = getIntent().getStringExtra(EXTRA_TITLE);
        titleBar.setTitle(title);
        mWebView = findViewById(R.id.brisafen_web_view);
        // JavaScript and DOM storage are turned on so that pages relying on script and
        // localStorage work.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Hidden at 100, and shown again as soon as a new load reports a lower value.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The page's title is used only when no title extra was given (null or empty); a
                // given title always wins.
                if (TextUtils.isEmpty(title)) {
                    titleBar.setTitle(pageTitle);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // mWebView was assigned in initView, which runs before this method.
        mWebView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        // Web history is consumed first; the Activity closes only when the WebView has no earlier
        // page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
