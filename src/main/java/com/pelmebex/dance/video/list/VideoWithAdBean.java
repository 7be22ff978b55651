/*
 * Wraps one video, or an ad view at a position, as a multi-type list entry whose item type is the
 * type stored on it; the teaching list builds these with type 1073.
 */
package com.pelmebex.dance.video.list;

import android.view.View;

import cn.brisafen.adadapter_controller.information.AdTypeBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelmebex.dance.model.video.bean.VideoBean;

public class VideoWithAdBean extends AdTypeBean<VideoBean> implements MultiItemEntity {

    public VideoWithAdBean() {

    }

    public VideoWithAdBean(VideoBean item) {
        super(item);
    }

    public VideoWithAdBean(View adView, int adPosition) {
        super(adView, adPosition);
    }

    @Override
    public int getItemType() {
        return getType();
    }
}
