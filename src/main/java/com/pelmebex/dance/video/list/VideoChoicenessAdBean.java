/*
 * Holds a whole list of videos as one block entry in a mixed list, and maps its stored type code
 * to a head layout type.
 */
package com.pelmebex.dance.video.list;

import android.view.View;

import com.pelmebex.dance.model.video.bean.VideoBean;

import java.util.List;

public class VideoChoicenessAdBean extends MyAdTypeBean<List<VideoBean>> {
    public final static int TYPE_HEAD = 1;

    public VideoChoicenessAdBean() {

    }

    public VideoChoicenessAdBean(List<VideoBean> item) {
        super(item);
    }

    public VideoChoicenessAdBean(View adView, int adPosition) {
        super(adView, adPosition);
    }


    /**
     * A stored type of 1073 becomes TYPE_HEAD (1); any other type is reported as the stored type
     * unchanged.
     */
    @Override
    public int getItemType() {
        int type = getType();
        switch (type) {
            case 1073:
                return TYPE_HEAD;

            default:
                return super.getItemType();
        }
    }
}
