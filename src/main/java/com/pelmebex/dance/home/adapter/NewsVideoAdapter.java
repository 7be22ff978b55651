/*
 * Binds a mixed list of news-video rows and ad rows to a RecyclerView through the multi-item
 * adapter base class. Each item's type, read from VideoWithAdOldBean, chooses both the layout
 * registered in the constructor and the bind method that convert runs. Video rows are filled from
 * the wrapped NewsListBean. Ad rows hand their container view to the item's own ad strategy, so
 * the adapter never builds ad views itself.
 */
package com.pelmebex.dance.home.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.dance.R;
import com.pelmebex.dance.news.data.bean.NewsListBean;
import com.pelmebex.dance.support.utils.FormatUtils;
import com.pelmebex.dance.support.utils.TimeUtils;
import com.brisafen.support.utils.EmptyUtils;
import com.brisafen.support.utils.ImageLoader;
import com.brisafen.support.utils.ImagePrefix;
import com.brisafen.support.utils.RelativeDateFormat;

import java.util.List;

public class NewsVideoAdapter extends BaseMultiItemQuickAdapter<VideoWithAdOldBean, BaseViewHolder> {

    public NewsVideoAdapter(List<VideoWithAdOldBean> data) {
        super(data);
        // Type 1073 maps to the video row layout and 1074 to the ad container. convert and
        // HomeVideoFragment.removeAllAd compare against the same literals, so changing one means
        // changing all of them.
        addItemType(1073, R.layout.item_home_video);
        addItemType(1074, R.layout.item_ad_container);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoWithAdOldBean item) {
        int itemViewType = item.getItemType();
        // An item whose type matches neither case is left unbound and keeps whatever its recycled
        // view last showed.
        switch (itemViewType) {
            case 1073:
                convertItem(helper, item);
                break;
            case 1074:
                convertAd(helper, item);
                break;
        }

    }

    private void convertItem(BaseViewHolder helper, VideoWithAdOldBean item) {
        NewsListBean newsListBean = item.getItem();
        helper.setText(R.id.tv_title, newsListBean.getTitle())
                .setText(R.id.tv_nickname, newsListBean.getAuthor())
                .setText(R.id.tv_publish_time, RelativeDateFormat.format(TimeUtils.parseServerTime(newsListBean.getCreatetime())));
        // Only the first comma-separated image id becomes the cover; for example, "a1,b2" shows
        // "a1". An id that does not already start with "http" is turned into a URL at the M360
        // size.
        String[] split = newsListBean.getImageids().split(",");
        String imageUrl = split[0];
        if (!imageUrl.startsWith("http")) {
            imageUrl = ImagePrefix.getImageUrl(imageUrl, ImagePrefix.M360);
        }
        ImageLoader.load(mContext, imageUrl, helper.getView(R.id.img_cover));

        // When the avatar id is empty the avatar view is left untouched, so a recycled row keeps
        // its previous image.
        if (EmptyUtils.isNotEmpty(newsListBean.getAvatarId())) {
            ImageView imgAvatar = helper.getView(R.id.img_avatar);
            String avatarUrl = ImagePrefix.getImageUrl(newsListBean.getAvatarId(), "");
            ImageLoader.loadAvatar(mContext, avatarUrl, imgAvatar);
        }
        ((TextView) helper.getView(R.id.tv_like_count)).setText(FormatUtils.formatServerAmount(newsListBean.getLikeNum()));
        helper.setText(R.id.tv_watch_count, FormatUtils.formatServerAmount(newsListBean.getWatchNum()));

        // Registers the share view so that taps on it reach the fragment's child-click listener
        // instead of the row click.
        helper.addOnClickListener(R.id.tv_share);
    }

    private void convertAd(BaseViewHolder helper, VideoWithAdOldBean item) {

        FrameLayout container = helper.getView(R.id.fl_ad);

        item.getInformationAdStrategy().renderAdView(container, item.getAd());

    }

}
