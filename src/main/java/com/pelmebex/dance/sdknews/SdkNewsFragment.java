package com.pelmebex.dance.sdknews;

import android.widget.FrameLayout;

import com.pelmebex.dance.R;
import com.brisafen.base.AbstractFragment;

/**
 * Page whose content a news SDK puts into mWebContainer; no news SDK is in this app, so it stays empty.
 */
public class SdkNewsFragment extends AbstractFragment {

    FrameLayout mWebContainer;

    @Override
    protected int getContentView() {
        return R.layout.frg_sdk_news;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void loadData() {
    }
}
