/*
 * Binds the fragment's poster image, recycler view and refresh layout from an inflated view, and
 * clears those fields again on unbind.
 */
package com.pelmebex.dance.video.list;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.dance.R;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.brisafen.support.widget.ScrollStartStateRecyclerView;

public class VideoListFragment_ViewBinding implements Unbinder {
    private VideoListFragment target;

    /**
     * Each lookup requires the view to exist with the expected type; the quoted field name goes
     * into the error raised when it is missing or of the wrong type.
     */
    public VideoListFragment_ViewBinding(VideoListFragment target, View source) {
        this.target = target;
        target.mImgPoster = Utils.findRequiredViewAsType(source, R.id.img_poster, "field 'mImgPoster'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", ScrollStartStateRecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        VideoListFragment target = this.target;
        // unbind may run only once: target is nulled before the fields are cleared, so a second
        // call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgPoster = null;
        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
    }
}
