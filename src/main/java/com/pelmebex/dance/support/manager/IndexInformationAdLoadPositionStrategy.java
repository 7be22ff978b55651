/*
 * Inserts a single loaded ad into a list at a chosen position. loadAd hands the list to the base
 * strategy and then triggers the load on the inherited ad strategy. finishLoadAd places the ad at
 * adIndex, or appends it when the index is at or past the end of the list. It then asks the
 * callback to redraw, so setAdIndex must be called before the ad arrives.
 */
package com.pelmebex.dance.support.manager;

import android.app.Activity;

import cn.brisafen.adadapter_controller.information.AdTypeBean;
import cn.brisafen.adadapter_controller.information.InformationAdCustomStyle;
import cn.brisafen.adadapter_controller.information.position.BaseInformationAdLoadPositionStrategy;

import java.util.List;

/**
 * @description 咨询广告加载策略
 */
public class IndexInformationAdLoadPositionStrategy<T extends AdTypeBean> extends BaseInformationAdLoadPositionStrategy<T> {

    /**
     * Defaults to 0, which puts the ad first in a non-empty list.
     */
    private int adIndex;

    private IndexInformationAdLoadPositionStrategy(Builder<T> builder) {
        super(builder);
    }

    @Override
    public void loadAd(List<T> dataSource) {
        super.loadAd(dataSource);
        mInformationAdStrategy.loadAd();
    }

    public void setAdIndex(int adIndex) {
        this.adIndex = adIndex;
    }

    @Override
    protected void finishLoadAd(T adObj) {
        if (adObj != null) {
            // With 5 items, index 3 inserts before the fourth item, while index 5 or more appends
            // to the end.
            if (adIndex < mDataSource.size()) {
                mDataSource.add(adIndex, adObj);
            } else {
                mDataSource.add(adObj);
            }
        }
        // Redraw is requested even when no ad was returned, so the list still renders without one.
        if (mOnInformationAdLoadCallback != null) {
            mOnInformationAdLoadCallback.onRenderUI();
        }
    }

    public static class Builder<T extends AdTypeBean> extends BaseInformationAdLoadPositionStrategy.BaseBuilder<T, Builder<T>> {

        public Builder(Activity mActivity, Class<? extends T> clazz) {
            super(mActivity, clazz);
        }

        private InformationAdCustomStyle informationAdCustomStyle;

        public Builder<T> setInformationAdCustomStyle(InformationAdCustomStyle informationAdCustomStyle) {
            this.informationAdCustomStyle = informationAdCustomStyle;
            return this;
        }

        @Override
        public IndexInformationAdLoadPositionStrategy<T> build() {
            return new IndexInformationAdLoadPositionStrategy<>(this);
        }
    }


}
