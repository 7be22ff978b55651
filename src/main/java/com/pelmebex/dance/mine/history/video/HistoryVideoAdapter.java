/*
 * Binds each watched video to one row of the history list: the title and publish date go into text
 * views, the author name into its own view, and the cover image is loaded into the image view.
 */
package com.pelmebex.dance.mine.history.video;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.dance.R;
import com.pelmebex.dance.model.video.bean.VideoBean;
import com.brisafen.support.utils.ImageLoader;

/**
 * 历史记录列表
 */

public class HistoryVideoAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    public HistoryVideoAdapter() {
        super(R.layout.adapter_news_list_has_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_publish_time, item.getPublishDate());
        // When the author object is null, the author view is not set at all; an empty author name
        // is shown as an empty string.
        if (item.getAuthor() != null) {
            helper.setText(R.id.tv_author, TextUtils.isEmpty(item.getAuthor().getName()) ? "" : item.getAuthor().getName());
        }
        ImageLoader.load(mContext, item.getVideoCover(), helper.getView(R.id.img_cover));
    }
}
