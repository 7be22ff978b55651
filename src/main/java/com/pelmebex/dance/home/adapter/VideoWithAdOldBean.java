/*
 * Wraps either a NewsListBean or an ad view with its style type, so one list can hold both kinds
 * of row. getItemType forwards the base class's type, which NewsVideoAdapter uses to pick the
 * layout and the binder.
 */
package com.pelmebex.dance.home.adapter;

import android.view.View;

import cn.brisafen.adadapter_controller.information.AdTypeBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelmebex.dance.news.data.bean.NewsListBean;

public class VideoWithAdOldBean extends AdTypeBean<NewsListBean> implements MultiItemEntity {

    public VideoWithAdOldBean() {
    }

    public VideoWithAdOldBean(NewsListBean item) {
        super(item);
    }

    public VideoWithAdOldBean(View view, int adStyleType) {
        super(view, adStyleType);
    }

    @Override
    public int getItemType() {
        return getType();
    }
}
