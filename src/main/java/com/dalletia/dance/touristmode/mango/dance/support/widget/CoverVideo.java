/*
 * Extends the GSY standard player with one optional callback for playback that ends by itself. The
 * listener is stored by setCompletionListener and invoked after the base onAutoCompletion runs.
 * cloneParams copies it, so the player that parameters are cloned into keeps the same callback.
 */
package com.dalletia.dance.touristmode.mango.dance.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * The tourist mode's video player, with a listener for the end of playback.
 */
public class CoverVideo extends StandardGSYVideoPlayer {
    // set in init(), which runs inside the super constructor: no initializer here
    private OnCompletionListener mCompletionListener;

    public CoverVideo(Context context) {
        super(context);
    }

    public CoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public void setCompletionListener(OnCompletionListener completionListener) {
        mCompletionListener = completionListener;
    }

    @Override
    public void onAutoCompletion() {
        // Base completion handling runs first; a null listener is skipped.
        super.onAutoCompletion();
        if (mCompletionListener != null) {
            mCompletionListener.onCompletion();
        }
    }

    @Override
    protected void cloneParams(GSYVideoPlayer from, GSYVideoPlayer to) {
        // Both players are cast to CoverVideo, so cloning with any other player type throws
        // ClassCastException.
        super.cloneParams(from, to);
        ((CoverVideo) to).mCompletionListener = ((CoverVideo) from).mCompletionListener;
    }

    public interface OnCompletionListener {
        void onCompletion();
    }
}
