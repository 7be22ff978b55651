/*
 * Connects the fragment's annotated fields and click handler to views in an inflated layout, and
 * later undoes that. The constructor looks up each view by id and assigns it to the fragment. It
 * attaches debouncing click listeners to the share and like views that call onViewClicked, and
 * keeps those two views so unbind can detach their listeners. unbind clears every field and can
 * run only once.
 */
package com.pelmebex.dance.fullscreenvideo.detail.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmebex.dance.R;
import com.pelmebex.dance.support.widget.FullScreenVideoView;

public class FullScreenVideoItemFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private FullScreenVideoItemFragment target;

    private View tvShareView;

    private View tvCollectView;

    public FullScreenVideoItemFragment_ViewBinding(final FullScreenVideoItemFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing from source or the view has another type,
        // rather than leaving a null field.
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", FullScreenVideoView.class);
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvVideoName'", TextView.class);
        target.tvVideoTag = Utils.findRequiredViewAsType(source, R.id.tv_video_tag, "field 'tvVideoTag'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        // This view is both a field and a click source, so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.tv_share, "field 'mTvShare' and method 'onViewClicked'");
        target.mTvShare = Utils.castView(view, R.id.tv_share, "field 'mTvShare'", TextView.class);
        tvShareView = view;
        // Both listeners go to the one handler, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_collect, "field 'mTvCollect' and method 'onViewClicked'");
        target.mTvCollect = Utils.castView(view, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
        tvCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        FullScreenVideoItemFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a later call throws instead of running again.
        this.target = null;

        target.videoPlayer = null;
        target.imgAvatar = null;
        target.tvNickname = null;
        target.tvVideoName = null;
        target.tvVideoTag = null;
        target.mProgressBar = null;
        target.mTvShare = null;
        target.mTvCollect = null;

        // The listeners are detached so these views no longer call into the fragment after
        // unbinding.
        tvShareView.setOnClickListener(null);
        tvShareView = null;
        tvCollectView.setOnClickListener(null);
        tvCollectView = null;
    }
}
