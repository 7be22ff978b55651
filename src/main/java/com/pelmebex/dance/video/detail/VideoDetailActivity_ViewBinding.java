/*
 * Wires the activity's view fields to views looked up by id under a root view, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as root and passes it
 * to the two-argument one, which finds, casts and assigns eight views. unbind nulls the same eight
 * fields and the stored target, so a second unbind call throws.
 */
package com.pelmebex.dance.video.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.dance.R;
import com.pelmebex.dance.video.view.MultiPlayView;
import com.brisafen.support.widget.MySmartRefreshLayout;

public class VideoDetailActivity_ViewBinding implements Unbinder {
    private VideoDetailActivity target;

    public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
        // Utils.findRequiredViewAsType fails when an id is absent, so the activity's layout must
        // already be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public VideoDetailActivity_ViewBinding(VideoDetailActivity target, View source) {
        this.target = target;
        // The quoted field name is used in the error raised when the id is missing or the view has
        // the wrong type.
        target.informationPasterAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_information_paster_ad, "field 'informationPasterAdContainer'", FrameLayout.class);
        target.mContanier = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'mContanier'", ViewGroup.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
        target.mCoverVideo = Utils.findRequiredViewAsType(source, R.id.mCoverVideo, "field 'mCoverVideo'", MultiPlayView.class);
        target.mBtnVideoImg = Utils.findRequiredViewAsType(source, R.id.btn_video_img, "field 'mBtnVideoImg'", ImageView.class);
        target.mBtnVideoSpeed = Utils.findRequiredViewAsType(source, R.id.btn_speed, "field 'mBtnVideoSpeed'", ImageView.class);
        target.mLayoutVideoConfig = Utils.findRequiredViewAsType(source, R.id.video_config_layout, "field 'mLayoutVideoConfig'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and this.target is cleared first, so the null check
        // doubles as a once-only guard: a second call finds null and reaches the exception.
        VideoDetailActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.informationPasterAdContainer = null;
            target.mContanier = null;
            target.mRecyclerView = null;
            target.mSmartRefreshLayout = null;
            target.mCoverVideo = null;
            target.mBtnVideoImg = null;
            target.mBtnVideoSpeed = null;
            target.mLayoutVideoConfig = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
