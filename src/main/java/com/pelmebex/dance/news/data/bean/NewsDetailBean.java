/*
 * Maps a paragraph's type string to a list view-type number for a multi-item adapter; null and
 * unrecognised types both give 0.
 */
package com.pelmebex.dance.news.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelmebex.dance.support.Config;

/** One paragraph of an article; the item type is the view type NewsDetailAdapter registers. */
public class NewsDetailBean implements MultiItemEntity {
    private String type;
    private String content;

    public String getType() { return type; }
    public String getContent() { return content; }

    @Override
    public int getItemType() {
        // Checked first because a switch on a null String throws NullPointerException.
        if (type == null) {
            return 0;
        }
        switch (type) {
            case Config.NewsDetailsConstans.KARTICLECONTENTPO_VIDEO:
                return 1;
            case Config.NewsDetailsConstans.KARTICLECONTENTPO_LEFTTITLE:
                return 2;
            case Config.NewsDetailsConstans.KARTICLECONTENTPO_IMAGE:
            // Both image variants fall through to the same view type 3, so they share one layout.
            case Config.NewsDetailsConstans.KARTICLECONTENTPO_IMAGE_CENTER:
                return 3;
            case Config.NewsDetailsConstans.KARTICLECONTENTPO_IMAGE_DESC:
                return 4;
            case Config.NewsDetailsConstans.KARTICLECONTENTPO_CENTERTITLE:
                return 5;
            default:
                return 0;
        }
    }
}
