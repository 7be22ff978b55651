/*
 * Wraps either a list entry or an ad view as an AdTypeBean that a multi-type adapter can sort into
 * layouts, and reports the bean's stored type as its adapter item type.
 */
package com.pelmebex.dance.video.list;

import android.view.View;

import cn.brisafen.adadapter_controller.information.AdTypeBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MyAdTypeBean<T> extends AdTypeBean<T> implements MultiItemEntity {

    public MyAdTypeBean() {

    }

    public MyAdTypeBean(T item) {
        super(item);
    }

    public MyAdTypeBean(View adView, int adPosition) {
        super(adView, adPosition);
    }

    @Override
    public int getItemType() {
        return getType();
    }
}
