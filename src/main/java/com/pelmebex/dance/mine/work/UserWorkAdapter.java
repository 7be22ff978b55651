/*
 * Binds each WorkBean to the item_user_work layout for the work grid: cover image, title, creation
 * date and formatted like count.
 */
package com.pelmebex.dance.mine.work;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.dance.R;
import com.pelmebex.dance.mine.data.bean.WorkBean;
import com.pelmebex.dance.support.utils.FormatUtils;
import com.brisafen.support.utils.DateUtils;
import com.brisafen.support.utils.ImageLoader;
import com.brisafen.support.utils.ImagePrefix;

public class UserWorkAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {

    public UserWorkAdapter() {
        super(R.layout.item_user_work);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkBean item) {
        ImageView ivCover = helper.getView(R.id.img_cover);
        // The cover URL is built from the work's image id with an empty second argument to
        // ImagePrefix.getImageUrl, and it is loaded with the adapter's context.
        ImageLoader.load(mContext, ImagePrefix.getImageUrl(item.getImageid(), ""), ivCover);
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_date, DateUtils.parseTimeToString(item.getCreatetime()));

        helper.setText(R.id.tv_like_count, FormatUtils.formatServerAmount(item.getLikes()));
    }
}
