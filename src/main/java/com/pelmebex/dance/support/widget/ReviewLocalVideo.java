package com.pelmebex.dance.support.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Preview of a local video file before it is uploaded.
 */
public class ReviewLocalVideo extends CoverVideo {

    public ReviewLocalVideo(Context context) {
        super(context);
    }

    public ReviewLocalVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReviewLocalVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // a local file uses no mobile data
        setNeedShowWifiTip(false);
    }
}
