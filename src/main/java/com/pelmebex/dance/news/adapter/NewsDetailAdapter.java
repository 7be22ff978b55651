/*
 * Renders an article's body as a list of typed blocks. The constructor maps each item type to a
 * layout, and convert dispatches on the row's view type to a binder. Every text-style block binds
 * the item's content into tv_content, while the image block treats the content as an image address
 * and loads it with the hosting Activity.
 */
package com.pelmebex.dance.news.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.dance.R;
import com.pelmebex.dance.news.data.bean.NewsDetailBean;
import com.brisafen.support.utils.ImageLoader;
import com.brisafen.support.utils.ImagePrefix;

public class NewsDetailAdapter extends BaseMultiItemQuickAdapter<NewsDetailBean, BaseViewHolder> {

    /**
     * The Activity is the context for image loads.
     */
    private Activity mActivity;
    public NewsDetailAdapter(Activity activity) {
        // Starts with no data; items are supplied later through the adapter's data methods.
        super(null);
        mActivity = activity;
        // These numbers must match the item types NewsDetailBean reports. No type 1 is registered.
        addItemType(0, R.layout.adapter_news_detail_text);
        addItemType(2, R.layout.adapter_news_detail_left_title);
        addItemType(3, R.layout.adapter_news_detail_center_img);
        addItemType(4, R.layout.adapter_news_detail_center_img_desc);
        addItemType(5, R.layout.adapter_news_detail_center_title);

    }

    @Override
    protected void convert(BaseViewHolder helper, NewsDetailBean item) {
        // A view type with no matching case binds nothing.
        switch (helper.getItemViewType()) {
            case 0:
                showTextContent(helper, item);
                break;
            case 2:
                showLeftTitle(helper, item);
                break;
            case 3:
                showCenterImage(helper, item);
                break;
            case 4:
                showCenterImageDesc(helper, item);
                break;
            case 5:
                showCenterTitle(helper, item);
                break;
        }
    }


    /**
     * Binds only tv_content; no image is loaded for this type here.
     */
    private void showCenterImageDesc(BaseViewHolder helper, NewsDetailBean item) {
        helper.setText(R.id.tv_content, item.getContent());
    }

    private void showCenterTitle(BaseViewHolder helper, NewsDetailBean item) {
        helper.setText(R.id.tv_content, item.getContent());
    }

    private void showLeftTitle(BaseViewHolder helper, NewsDetailBean item) {
        helper.setText(R.id.tv_content, item.getContent());
    }

    private void showCenterImage(BaseViewHolder helper, NewsDetailBean item) {
        // Content starting with "http" is used as-is. Anything else, including null or empty
        // content, goes through getImageUrl with the ImagePrefix.M720 suffix.
        boolean isHaveHost = !TextUtils.isEmpty(item.getContent()) && item.getContent().startsWith("http");
        String img = item.getContent();
        if (!isHaveHost) {
            img = ImagePrefix.getImageUrl(img, ImagePrefix.M720);
        }
        ImageView iv = helper.getView(R.id.iv_img);
        // Loads through the Activity rather than through the adapter's own context.
        ImageLoader.load(mActivity,img,iv);
    }

    private void showTextContent(BaseViewHolder helper, NewsDetailBean item) {
        helper.setText(R.id.tv_content, item.getContent());
    }
}
