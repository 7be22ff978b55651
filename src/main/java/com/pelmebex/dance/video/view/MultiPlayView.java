/*
 * Cover video player whose media manager is chosen by its play tag. getGSYVideoManager,
 * backFromFull and releaseVideos all go through MultiPlayManager with the key built by getKey.
 * Views with different tags therefore play independently, while views sharing a tag share one
 * manager.
 */
package com.pelmebex.dance.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.pelmebex.dance.support.widget.CoverVideo;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class MultiPlayView extends CoverVideo {
    private static final String TAG = "MultiSampleVideo";

    public MultiPlayView(Context context) {
        super(context);
    }

    public MultiPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiPlayView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        // The manager is cached per key and can be shared by several views, so it is handed this
        // view's context on every lookup.
        MultiPlayManager multiPlayManager = MultiPlayManager.getMultiPlayManager(getKey());
        multiPlayManager.initContext(getContext());
        return multiPlayManager;
    }

    @Override
    protected boolean backFromFull(Context context) {
        return MultiPlayManager.backFromWindowFull(context, getKey());
    }

    @Override
    protected void releaseVideos() {
        MultiPlayManager.releaseAllVideos(getKey());
    }

    @Override
    protected int getFullId() {
        return MultiPlayManager.FULLSCREEN_ID;
    }

    @Override
    protected int getSmallId() {
        return MultiPlayManager.SMALL_ID;
    }

    /**
     * The key is the prefix plus mPlayTag, so tag "a1" gives "MultiSampleVideoa1". A null tag
     * gives "MultiSampleVideonull", so all untagged views share one manager.
     */
    public String getKey() {
        Log.d(TAG, "getKey: " + mPlayTag);
        return "MultiSampleVideo" + mPlayTag;
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        Log.d(TAG, "onCompletion: ");
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        Log.d(TAG, "onAutoCompletion: ");
    }
}
