/*
 * Binds news list rows of five layouts: text only, one, two or three pictures, and video. convert
 * first fills the title, author and time shared by all rows, then calls a per-type binder.
 * imageids holds comma-separated image entries. An entry that does not start with "http" is
 * expanded by ImagePrefix.getImageUrl with the M200 size. In the two- and three-picture rows, the
 * first entry decides this for all of them. Image loads are tied to the Fragment when one was
 * given, otherwise to the adapter context.
 */
package com.pelmebex.dance.news.adapter;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.dance.R;
import com.pelmebex.dance.news.data.bean.NewsListBean;
import com.brisafen.support.utils.DateUtils;
import com.brisafen.support.utils.ImageLoader;
import com.brisafen.support.utils.ImagePrefix;

public class NewsDetailListAdapter extends BaseMultiItemQuickAdapter<NewsListBean, BaseViewHolder> {

    /**
     * Stays null with the no-argument constructor, and loadImage then falls back to mContext.
     */
    private Fragment fragment;

    public NewsDetailListAdapter() {
        super(null);
        addItemType(0, R.layout.adapter_news_list_text);
        addItemType(1, R.layout.adapter_news_list_one_pic);
        addItemType(2, R.layout.adapter_news_list_two_pic);
        addItemType(3, R.layout.adapter_news_list_three_pic);
        addItemType(4, R.layout.adapter_news_list_has_video);
    }


    /**
     * Registers the same type-to-layout mapping as the no-argument constructor; the two lists must
     * be changed together.
     */
    public NewsDetailListAdapter(Fragment fragment) {
        super(null);
        addItemType(0, R.layout.adapter_news_list_text);
        addItemType(1, R.layout.adapter_news_list_one_pic);
        addItemType(2, R.layout.adapter_news_list_two_pic);
        addItemType(3, R.layout.adapter_news_list_three_pic);
        addItemType(4, R.layout.adapter_news_list_has_video);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsListBean item) {
        // Runs for every type, including 0, which needs nothing more.
        setCommonData(helper,item);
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
                setThreePicData(helper,item);
                break;
            case 4:
                setVideoData(helper, item);
                break;
        }


    }

    private void setVideoData(BaseViewHolder helper, NewsListBean item) {

        // A null imageids leaves the cover unloaded.
        if (item.getImageids() == null) {
            return;
        }
        // For imageids "a.jpg,b.jpg", urls[0] is "a.jpg", which lacks "http", so
        // getImageUrl("a.jpg", M200) is loaded; later entries are ignored.
        String[] urls = item.getImageids().split(",");
        String url = urls[0];
        if (!urls[0].startsWith("http")){
            url = ImagePrefix.getImageUrl(urls[0], ImagePrefix.M200);
        }

        // Loads with mContext directly, so the Fragment is not used even when it is set.
        ImageLoader.load(mContext,url, helper.getView(R.id.img_cover));
    }

    private void setThreePicData(BaseViewHolder helper, NewsListBean item) {
        if (item.getImageids() == null) {
            return;
        }
        String[] urls = item.getImageids().split(",");
        // Whether entries get the ImagePrefix.M200 prefix is decided by the first entry alone, and applies to
        // all of them.
        boolean isHasHost = urls[0].startsWith("http");
        // Requires at least three comma-separated entries; the third is taken from index 2.
        String url = urls[2];
        if (!isHasHost) {
            url = ImagePrefix.getImageUrl(urls[2], ImagePrefix.M200);
        }
        // The first two images are bound by setTwoPicData; only the third is loaded here, with
        // mContext.
        setTwoPicData(helper, item);
        ImageView ivThree = helper.getView(R.id.iv_img_three);
        ImageLoader.load(mContext,url,ivThree);
    }


    private void setTwoPicData(BaseViewHolder helper, NewsListBean item) {
        if (item.getImageids() == null) {
            return;
        }
        String[] urls = item.getImageids().split(",");
        // If the first entry starts with "http", the second is used as is even if it does not;
        // with "a.jpg,b.jpg", both are expanded with M200.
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
        // imageids is not null-checked or split here, so it must be non-null, and the whole string
        // is treated as one image.
        boolean isHasHost = item.getImageids().startsWith("http");
        String img = item.getImageids();
        if (!isHasHost) {
            img = ImagePrefix.getImageUrl(item.getImageids(), ImagePrefix.M200);
        }
        ImageView iv = helper.getView(R.id.iv_img);
        loadImage(img, iv);
        // Only this layout shows the description.
        helper.setText(R.id.tv_content, item.getDescription());
    }

    private void setCommonData(BaseViewHolder helper, NewsListBean item) {
        // createtime is shown as hour and minute only, through the "HH:mm" pattern.
        helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_author,item.getAuthor())
                .setText(R.id.tv_publish_time, DateUtils.parseTimeToString(item.getCreatetime(),"HH:mm"));
    }

    private void loadImage(String imgUrl, ImageView imageView) {
        // Fragment-bound loading when a Fragment was passed to the constructor.
        if (fragment != null) {
            ImageLoader.load(fragment, imgUrl, imageView);
        } else {
            ImageLoader.load(mContext, imgUrl, imageView);
        }
    }
}
