/*
 * Wraps a VideoBean as a row for the multi-type quick adapter; getItemType hands the adapter the
 * view type, always 1073 here, and VideoAdapter maps that type to its video row layout.
 */
package com.dalletia.dance.touristmode.mango.dance.video.list;

import com.dalletia.dance.touristmode.mango.dance.model.video.bean.VideoBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VideoWithAdBean implements MultiItemEntity {

    private int type=1073;

    private VideoBean item;

    public VideoWithAdBean() {
    }

    public VideoWithAdBean(VideoBean item) {
        this.item = item;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return getType();
    }

    /**
     * 1073:视频
     */
    public int getType() {
        return 1073;
    }

    public VideoBean getItem() {
        return item;
    }

    public void setItem(VideoBean item) {
        this.item = item;
    }

}
