/*
 * Binds browse-history records into a recycler list with four layouts, chosen by item view type:
 * text only, one, two or three images. convert always fills title, author and time first, then
 * fills whatever image views that layout has. The three-image path reuses the two-image path for
 * its first two slots. Every image goes through loadImage, which loads via the fragment when one
 * was given and via the adapter's context otherwise.
 */
package com.pelmebex.dance.mine.history.news;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.dance.R;
import com.pelmebex.dance.news.data.bean.BrowseRecordBean;
import com.brisafen.support.utils.DateUtils;
import com.brisafen.support.utils.ImageLoader;
import com.brisafen.support.utils.ImagePrefix;

public class HistoryNewsAdapter extends BaseMultiItemQuickAdapter<BrowseRecordBean, BaseViewHolder> {
    private Fragment fragment;

    /**
     * Registers view types 0 to 3 against the text, one, two and three picture layouts; the list
     * starts with null data and is filled later.
     */
    public HistoryNewsAdapter() {
        super(null);
        addItemType(0, R.layout.adapter_news_list_text);
        addItemType(1, R.layout.adapter_news_list_one_pic);
        addItemType(2, R.layout.adapter_news_list_two_pic);
        addItemType(3, R.layout.adapter_news_list_three_pic);
    }

    /**
     * Uses the same layouts as the no-argument constructor; keeping the fragment makes loadImage
     * pass it to ImageLoader instead of the context.
     */
    public HistoryNewsAdapter(Fragment fragment) {
        super(null);
        addItemType(0, R.layout.adapter_news_list_text);
        addItemType(1, R.layout.adapter_news_list_one_pic);
        addItemType(2, R.layout.adapter_news_list_two_pic);
        addItemType(3, R.layout.adapter_news_list_three_pic);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, BrowseRecordBean item) {
        setCommonData(helper, item);
        // Type 0 needs nothing beyond the common fields, so it has no case.
        switch (helper.getItemViewType()) {
            case 1:
                setOnePicData(helper, item);
                break;
            case 2:
                setTwoPicData(helper, item);
                break;
            case 3:
                setThreePicData(helper, item);
                break;
        }
    }

    private void setThreePicData(BaseViewHolder helper, BrowseRecordBean item) {
        if (item.getImgId() == null) {
            return;
        }
        // imgId is a comma-separated list. Only the first entry decides the form of all: if it
        // starts with "http", every entry is used as a full URL. Otherwise each one goes through
        // ImagePrefix.getImageUrl with ImagePrefix.M200. For example, "a,b,c" gives three ids, each built
        // into a URL.
        String[] imgs = item.getImgId().split(",");
        boolean isFullUrl = imgs[0].startsWith("http");
        // Fills the first two image views from the same imgId string before the third is set from
        // entry index 2.
        setTwoPicData(helper, item);
        ImageView ivImg = helper.getView(R.id.iv_img_three);
        loadImage(ivImg, isFullUrl ? imgs[2] : ImagePrefix.getImageUrl(imgs[2], ImagePrefix.M200));
    }

    private void setTwoPicData(BaseViewHolder helper, BrowseRecordBean item) {
        if (item.getImgId() == null) {
            return;
        }
        String[] imgs = item.getImgId().split(",");
        boolean isFullUrl = imgs[0].startsWith("http");
        ImageView ivImgOne = helper.getView(R.id.iv_img_one);
        loadImage(ivImgOne, isFullUrl ? imgs[0] : ImagePrefix.getImageUrl(imgs[0], ImagePrefix.M200));
        ImageView ivImgTwo = helper.getView(R.id.iv_img_two);
        loadImage(ivImgTwo, isFullUrl ? imgs[1] : ImagePrefix.getImageUrl(imgs[1], ImagePrefix.M200));
    }

    private void setOnePicData(BaseViewHolder helper, BrowseRecordBean item) {
        // The whole imgId string is treated as one entry here, without splitting on commas; the
        // description text is set only for this layout.
        boolean isFullUrl = item.getImgId().startsWith("http");
        ImageView ivImg = helper.getView(R.id.iv_img);
        loadImage(ivImg, isFullUrl ? item.getImgId() : ImagePrefix.getImageUrl(item.getImgId(), ImagePrefix.M200));
        helper.setText(R.id.tv_content, item.getDescription());

    }

    private void setCommonData(BaseViewHolder helper, BrowseRecordBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_author, item.getAuthor())
                .setText(R.id.tv_publish_time, DateUtils.parseMillisecondToString(item.getCreateTime(), "MM-dd HH:mm"));
    }


    private void loadImage(ImageView imageView, String url) {
        if (fragment != null) {
            ImageLoader.load(fragment, url, imageView);
        } else {
            ImageLoader.load(mContext, url, imageView);
        }
    }
}
