/*
 * Wraps either a news list item or an ad view in one entry so both can share one multi-type list;
 * an ad entry reports its own type, any other entry reports the wrapped news item's type.
 */
package com.pelmebex.dance.news.adapter;

import android.view.View;

import cn.brisafen.adadapter_controller.information.AdTypeBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelmebex.dance.news.data.bean.NewsListBean;

public class NewsWithAdBean extends AdTypeBean<NewsListBean> implements MultiItemEntity {
    
    @Override
    public int getItemType() {
        // 1074 is the item type of an ad view
        if(getType() == 1074){
            return getType();
        }
        
        return getItem().getItemType();
    }
    
    public NewsWithAdBean() {
    
    }
    
    public NewsWithAdBean(NewsListBean item) {
        super(item);
    }
    
    public NewsWithAdBean(View adView, int type) {
        super(adView, type);
    }
}
