package com.pelmebex.dance.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Page-filling player of the full-screen video list: no title or seek bar (the page draws its own progress), a tap
 * pauses or resumes.
 */
public class FullScreenVideoView extends StandardGSYVideoPlayer {

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    protected void setControlsVisible(boolean visible) {
        super.setControlsVisible(visible);
        mTopContainer.setVisibility(GONE);
        mBottomContainer.setVisibility(GONE);
    }

    @Override
    protected void onClickUiToggle() {
        clickStartIcon();
    }
}
