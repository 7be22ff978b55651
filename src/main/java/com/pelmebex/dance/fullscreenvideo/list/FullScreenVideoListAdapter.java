/*
 * Binds rows of a two-type list: type 1073 rows inflate item_home_video and show a video's cover,
 * title, author avatar, nickname and formatted watch and like counts, while type 1074 rows inflate
 * item_ad_container and hand their frame to the row's own ad strategy for rendering. The base
 * adapter picks the layout from each row's getItemType, then calls convert, which sends the row to
 * convertVideo or convertAd by the same number.
 */
package com.pelmebex.dance.fullscreenvideo.list;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.dance.R;
import com.pelmebex.dance.model.video.bean.FullScreenVideoBean;
import com.pelmebex.dance.support.utils.FormatUtils;
import com.brisafen.support.utils.ImageLoader;

import java.util.List;

public class FullScreenVideoListAdapter extends BaseMultiItemQuickAdapter<FullScreenVideoWithAdBean, BaseViewHolder> {
    public FullScreenVideoListAdapter(List<FullScreenVideoWithAdBean> data) {
        super(data);
        addItemType(1073, R.layout.item_home_video);
        addItemType(1074, R.layout.item_ad_container);
    }

    /**
     * Takes the unwrapped video bean, not the row, so it only reads video fields; the avatar URL
     * passes through FormatUtils.formatImage with an empty second argument before loading.
     */
    protected void convertVideo(BaseViewHolder baseViewHolder, FullScreenVideoBean item) {
        ImageView videoCover = baseViewHolder.getView(R.id.img_cover);
        ImageLoader.load(mContext, item.getCoverId(), videoCover);
        baseViewHolder.setText(R.id.tv_title, item.getTitle());
        ImageView authorAvatar = baseViewHolder.getView(R.id.img_avatar);
        ImageLoader.load(mContext, FormatUtils.formatImage(item.getAuthorAvatar(), ""), authorAvatar);
        baseViewHolder.setText(R.id.tv_nickname, item.getAuthor());
        baseViewHolder.setText(R.id.tv_watch_count, FormatUtils.formatServerAmount(item.getWatchCount()));
        baseViewHolder.setText(R.id.tv_like_count, FormatUtils.formatServerAmount(item.getLikeCount()));
    }

    /**
     * The row carries both the strategy and the ad view, so rendering needs nothing from the
     * adapter beyond the container frame.
     */
    protected void convertAd(BaseViewHolder baseViewHolder, FullScreenVideoWithAdBean item) {
        FrameLayout adContainer = baseViewHolder.getView(R.id.fl_ad);
        item.getInformationAdStrategy().renderAdView(adContainer, item.getAd());
    }

    @Override
    protected void convert(BaseViewHolder helper, FullScreenVideoWithAdBean item) {
        // Any type other than 1073 or 1074 binds nothing, leaving the inflated layout as is.
        switch (item.getItemType()) {
            case 1073:
                convertVideo(helper, item.getItem());
                break;
            case 1074:
                convertAd(helper, item);
                break;
            default:
                break;
        }
    }
}
