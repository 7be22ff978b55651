/*
 * Wraps a single video, or an ad view at a given position, as one row of the home list; its item
 * type is the stored type.
 */
package com.pelmebex.dance.video.list;

import android.view.View;

import com.pelmebex.dance.model.video.bean.VideoBean;

public class VideoHomeWithAdBean extends MyAdTypeBean<VideoBean> {
    public VideoHomeWithAdBean() {

    }

    public VideoHomeWithAdBean(VideoBean item) {
        super(item);
    }

    public VideoHomeWithAdBean(View adView, int adPosition) {
        super(adView, adPosition);
    }
}
