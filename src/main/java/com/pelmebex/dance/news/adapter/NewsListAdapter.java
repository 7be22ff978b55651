/*
 * Binds a news feed whose rows are NewsWithAdBean wrappers, so ads can sit between news items. A
 * wrapper of type 1074 is drawn as an ad: its own strategy renders its ad into the row's
 * FrameLayout. Every other wrapper is unwrapped, and its NewsListBean gets the title, author and
 * time, then a per-type binder for text, one, two or three pictures, or video. Image entries
 * without "http" are expanded with ImagePrefix M200, and loads use the Fragment when one was
 * given.
 */
package com.pelmebex.dance.news.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.dance.R;
import com.pelmebex.dance.news.data.bean.NewsListBean;
import com.brisafen.support.utils.DateUtils;
import com.brisafen.support.utils.ImageLoader;
import com.brisafen.support.utils.ImagePrefix;

public class NewsListAdapter extends BaseMultiItemQuickAdapter<NewsWithAdBean, BaseViewHolder> {



    /**
     * Null with the no-argument constructor, which makes loadImage fall back to mContext.
     */
    private Fragment fragment;

    public NewsListAdapter() {
        super(null);
        addItemType(0, R.layout.adapter_news_list_text);
        addItemType(1, R.layout.adapter_news_list_one_pic);
        addItemType(2, R.layout.adapter_news_list_two_pic);
        addItemType(3, R.layout.adapter_news_list_three_pic);
        addItemType(4, R.layout.adapter_news_list_has_video);
        // ad container item type
        addItemType(1074, R.layout.item_ad_container);
    }


    public NewsListAdapter(Fragment fragment) {
        super(null);
        addItemType(0, R.layout.adapter_news_list_text);
        addItemType(1, R.layout.adapter_news_list_one_pic);
        addItemType(2, R.layout.adapter_news_list_two_pic);
        addItemType(3, R.layout.adapter_news_list_three_pic);
        addItemType(4, R.layout.adapter_news_list_has_video);
        // 1074 must equal the type convert checks for, or ad rows would use the wrong branch.
        addItemType(1074, R.layout.item_ad_container);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsWithAdBean wrapperItem) {
        // The inner item is read before the type check, but ad rows never use it.
        NewsListBean item = wrapperItem.getItem();
        // Checks the wrapper's own item type rather than the holder's view type, then switches on
        // the view type for news rows.
        if (wrapperItem.getItemType() == 1074) {
            convertAd(helper,wrapperItem);
        } else {
            setCommonData(helper, item);
            switch (helper.getItemViewType()) {
                case 0:
                    break;
                case 1:
                    setOnePicData(helper, item);
                    break;
                case 2:
                    setTwoPicData(helper, item);
                    break;
                case 3:
                    setThreePicData(helper, item);
                    break;
                case 4:
                    setVideoData(helper, item);
                    break;
            }
        }


    }

    private void convertAd(BaseViewHolder helper,NewsWithAdBean item) {
        FrameLayout view = helper.getView(R.id.fl_ad);
        // The wrapper supplies both the rendering strategy and the ad, so the adapter keeps no ad
        // state.
        item.getInformationAdStrategy().renderAdView(view,item.getAd());
    }

    private void setVideoData(BaseViewHolder helper, NewsListBean item) {

        if (item.getImageids() == null) {
            return;
        }
        String[] urls = item.getImageids().split(",");
        String url = urls[0];
        // Only the first entry is used as the video cover, loaded with mContext.
        if (!urls[0].startsWith("http")){
            url = ImagePrefix.getImageUrl(urls[0], ImagePrefix.M200);
        }

        ImageLoader.load(mContext,url, helper.getView(R.id.img_cover));
    }

    private void setThreePicData(BaseViewHolder helper, NewsListBean item) {
        if (item.getImageids() == null) {
            return;
        }
        String[] urls = item.getImageids().split(",");
        boolean isHasHost = urls[0].startsWith("http");
        // Needs at least three entries; whether the third is expanded depends on the first entry's
        // "http" check.
        String url = urls[2];
        if (!isHasHost) {
            url = ImagePrefix.getImageUrl(urls[2], ImagePrefix.M200);
        }
        // The first two images come from setTwoPicData, and the third is loaded here.
        setTwoPicData(helper, item);
        ImageView ivThree = helper.getView(R.id.iv_img_three);
        ImageLoader.load(mContext,url,ivThree);
    }


    private void setTwoPicData(BaseViewHolder helper, NewsListBean item) {
        if (item.getImageids() == null) {
            return;
        }
        String[] urls = item.getImageids().split(",");
        // The first entry's prefix decides for both images, as in the three-picture case.
        boolean isHasHost = urls[0].startsWith("http");
        String ivOneUrl = urls[0];
        String ivTwoUrl = urls[1];
        if (!isHasHost) {
            ivOneUrl = ImagePrefix.getImageUrl(urls[0], ImagePrefix.M200);
        }
        if (!isHasHost) {
            ivTwoUrl = ImagePrefix.getImageUrl(urls[1], ImagePrefix.M200);
        }
        loadImage(ivOneUrl, helper.getView(R.id.iv_img_one));
        loadImage(ivTwoUrl, helper.getView(R.id.iv_img_two));

    }

    private void setOnePicData(BaseViewHolder helper, NewsListBean item) {
        // Assumes a non-null imageids and uses the whole string as one image, without splitting.
        boolean isHasHost = item.getImageids().startsWith("http");
        String img = item.getImageids();
        if (!isHasHost) {
            img = ImagePrefix.getImageUrl(item.getImageids(), ImagePrefix.M200);
        }
        ImageView iv = helper.getView(R.id.iv_img);
        loadImage(img, iv);
        helper.setText(R.id.tv_content, item.getDescription());
    }

    private void setCommonData(BaseViewHolder helper, NewsListBean item) {
        // Shows the creation time as "HH:mm" only.
        helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_author,item.getAuthor())
                .setText(R.id.tv_publish_time, DateUtils.parseTimeToString(item.getCreatetime(),"HH:mm"));
    }

    private void loadImage(String imgUrl, ImageView imageView) {
        // Fragment-scoped loading when a Fragment was given, otherwise the adapter context.
        if (fragment != null) {
            ImageLoader.load(fragment, imgUrl, imageView);
        } else {
            ImageLoader.load(mContext, imgUrl, imageView);
        }
    }
}
