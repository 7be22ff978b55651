/*
 * Binds a mixed list of recommended videos and ad slots into rows. Each row's item type picks its
 * layout, and convert sends video rows to a cover-and-text binder and ad rows to the row's own ad
 * strategy, which draws into the row's frame.
 */
package com.pelmebex.dance.video.detail;

import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.dance.R;
import com.pelmebex.dance.model.video.bean.VideoBean;
import com.pelmebex.dance.support.utils.FormatUtils;
import com.pelmebex.dance.video.list.VideoWithAdBean;
import com.brisafen.support.utils.ImageLoader;

import java.util.Collections;

public class RecommendVideoAdapter extends BaseMultiItemQuickAdapter<VideoWithAdBean, BaseViewHolder> {
    public RecommendVideoAdapter() {
        // Starts with an empty list, so rows appear only once data is supplied later through the
        // base adapter.
        super(Collections.emptyList());
        addItemType(1073, R.layout.item_recommend_video);
        addItemType(1074, R.layout.item_ad_container);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoWithAdBean item) {
        switch (item.getItemType()) {
            case 1073:
                convertVideo(helper, item.getItem());
                break;
            case 1074:
                convertAdView(helper, item);
                break;
            default:
                break;
        }
    }

    private void convertAdView(BaseViewHolder helper, VideoWithAdBean item) {
        FrameLayout flAd = helper.getView(R.id.fl_ad);
        // The ad row carries both its strategy and its ad, so rendering needs no state held by the
        // adapter.
        item.getInformationAdStrategy().renderAdView(flAd, item.getAd());
    }


    private void convertVideo(BaseViewHolder helper, VideoBean item) {
        // A null video bean leaves the row's views untouched.
        if (item != null) {

            ImageView imgCover = helper.getView(R.id.img_cover);
            ImageLoader.load(mContext, item.getVideoCover(), imgCover);
            helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle()).
                    setText(R.id.tv_watch_count, FormatUtils.formatServerAmount(item.getPlayNum())).
                    setText(R.id.tv_like_count, FormatUtils.formatServerAmount(item.getLikeNum()));
        }
    }
}
