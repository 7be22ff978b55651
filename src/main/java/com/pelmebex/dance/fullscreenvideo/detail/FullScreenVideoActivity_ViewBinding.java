/*
 * Binds the activity's pager and back-button fields by view id and clears them again. The
 * one-argument constructor searches the window's decor view. findRequiredViewAsType throws if a
 * view is missing or has the wrong type, so a layout without either id fails at bind time.
 */
package com.pelmebex.dance.fullscreenvideo.detail;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.dance.R;

public class FullScreenVideoActivity_ViewBinding implements Unbinder {
    private FullScreenVideoActivity target;

    @UiThread
    public FullScreenVideoActivity_ViewBinding(FullScreenVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FullScreenVideoActivity_ViewBinding(FullScreenVideoActivity target, View source) {
        this.target = target;
        target.viewPagerVideo = Utils.findRequiredViewAsType(source, R.id.viewpager_video, "field 'viewPagerVideo'", ViewPager2.class);
        target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        FullScreenVideoActivity target = this.target;
        // A second unbind throws, because target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.viewPagerVideo = null;
        target.mImgBack = null;
    }
}
