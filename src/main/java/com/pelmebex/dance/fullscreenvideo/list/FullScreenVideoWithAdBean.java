/*
 * Gives one list row that holds either a video bean or an ad view with its ad type, both built
 * through the AdTypeBean constructors. getItemType returns the stored type, which the adapter
 * reads to pick the row layout and binding.
 */
package com.pelmebex.dance.fullscreenvideo.list;

import android.view.View;

import cn.brisafen.adadapter_controller.information.AdTypeBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelmebex.dance.model.video.bean.FullScreenVideoBean;

public class FullScreenVideoWithAdBean extends AdTypeBean<FullScreenVideoBean> implements MultiItemEntity {

    public FullScreenVideoWithAdBean() {
    }

    public FullScreenVideoWithAdBean(FullScreenVideoBean item) {
        super(item);
    }

    public FullScreenVideoWithAdBean(View ad, int adType) {
        super(ad, adType);
    }

    @Override
    public int getItemType() {
        // The adapter expects 1073 here for video rows and 1074 for ad rows.
        return getType();
    }
}
