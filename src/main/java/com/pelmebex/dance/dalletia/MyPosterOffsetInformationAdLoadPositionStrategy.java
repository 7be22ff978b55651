/*
 * Decides where information-feed ads and one poster item go in mDataSource. loadAd counts how many
 * ads fit after the last ad position, one per AD_OFFSET items, and requests that many;
 * finishLoadAd inserts each loaded ad and counts down. Meanwhile the constructor starts a poster
 * fetch through PosterCenter. Once the count is zero and the poster step is done,
 * checkAllFinishLoad inserts the poster, asks the callback to render and records the new last ad
 * position.
 */
package com.pelmebex.dance.dalletia;

import android.app.Activity;
import android.view.View;

import cn.ecook.xcspostersdk.model.PosterBean;
import cn.brisafen.adadapter_controller.information.AdTypeBean;
import cn.brisafen.adadapter_controller.information.position.BaseInformationAdLoadPositionStrategy;

import com.pelmebex.dance.poster.PosterCenter;
import com.pelmebex.dance.video.list.VideoPosterAdBean;

import java.util.List;
import java.util.Objects;

public final class MyPosterOffsetInformationAdLoadPositionStrategy<T extends AdTypeBean> extends BaseInformationAdLoadPositionStrategy<T> {
    private final int AD_OFFSET;
    /**
     * Starting value of lastAdPos, restored by resetConfig. The default of -1 makes ads count from
     * the top of the list.
     */
    private int initLastAdPos;
    private int lastAdPos;   // 记录添加广告位的位置
    private int mLoadAdCount; // 广告加载个数计数，当等于0时，表示加载完成了，即加载网络数据的回调onSuccess()回调可以直接驱动界面，不需要依赖广告加载完成的回调
    private PosterBean.DataBean posterDataBean;
    private boolean isInitPoster;
    public static class Builder<T extends AdTypeBean> extends BaseBuilder<T, Builder<T>> {
        private int adOffset = 5;
        private int initLastAdPos = -1;

        public Builder(Activity context, Class<? extends T> clazz) {
            super(context, clazz);
        }

        public Builder<T> setAdOffset(int offset) {
            adOffset = offset;
            return this;
        }

        public Builder<T> setInitLastPos(int index) {
            initLastAdPos = index;
            return this;
        }

        @Override
        public MyPosterOffsetInformationAdLoadPositionStrategy<T> build() {
            return new MyPosterOffsetInformationAdLoadPositionStrategy<>(this);
        }
    }

    private MyPosterOffsetInformationAdLoadPositionStrategy(Builder<T> builder) {
        super(builder);
        AD_OFFSET = builder.adOffset;
        initLastAdPos = builder.initLastAdPos;
        lastAdPos = initLastAdPos;
        requestPoster();
    }

    @Override
    public void resetConfig() {
        super.resetConfig();
        mLoadAdCount = 0;
        lastAdPos = initLastAdPos;
    }

    @Override
    public void loadAd(List<T> list) {
        super.loadAd(list);
        // 计算需要加载的广告个数
        int totalCount = mDataSource.size() - 1 - lastAdPos;
        int loadAdCount = totalCount / AD_OFFSET;
        mLoadAdCount = loadAdCount;
        // 开始加载广告
        for (int i = 0; i < loadAdCount; i++) {
            mInformationAdStrategy.loadAd();
        }
        // 如果没有添加广告，则执行检测所有广告是否加载完的处理
        if (loadAdCount <= 0) {
            // With no ads pending, a null bean still runs the countdown, so checkAllFinishLoad is
            // reached on this path too.
            finishLoadAd(null);
        }
    }

    /**
     * 单个广告加载完成，插入广告位；全部完成后检测并刷新界面
     */
    @Override
    protected void finishLoadAd(T adBean) {
        Objects.requireNonNull(mDataSource);
        // 插入广告位
        int addPos = lastAdPos + AD_OFFSET * mLoadAdCount + 1;
        if (adBean != null) {
            if (addPos < mDataSource.size()) {
                mDataSource.add(addPos, adBean);
            } else {
                mDataSource.add(adBean);
            }
        }
        // 计数减一
        mLoadAdCount--;
        // 如果加载完成了所有广告
        if (mLoadAdCount <= 0) {
            mLoadAdCount = 0;
            checkAllFinishLoad();
        }
    }

    @Override
    public void refreshLastAdItemPosition() {
        lastAdPos = findLastAdItemPosition();
    }

    @Override
    protected void doAdClose(View adView) {
        super.doAdClose(adView);
        // The base class handles the closed ad first, and then the recorded last ad position moves
        // down by one.
        lastAdPos--;
    }

    private void requestPoster() {
        if (PosterCenter.isInitShow) {
            loadPoster();
        } else {
            PosterCenter.getInstance().setOnPosterCallback(new PosterCenter.OnPosterCallback() {
                @Override
                public void onSuccess(PosterBean posterBean) {
                    loadPoster();
                }

                @Override
                public void onFail(String msg) {
                    // A failed fetch also ends the poster step, so the ads are not left waiting
                    // for it.
                    loadPoster();
                }
            });
            PosterCenter.getInstance().requestPoster();
        }
    }

    private void loadPoster() {
        PosterBean posterBean = PosterCenter.getInstance().getPosterBean();
        if (null != posterBean && null != posterBean.getData() && posterBean.getData().size() > 0) {
            PosterBean.DataBean dataBean = posterBean.getData().get(0);
            if (null != dataBean) {
                posterDataBean = dataBean;
            }
        }
        isInitPoster = true;
        checkAllFinishLoad();
    }

    private void checkAllFinishLoad() {
        if (mLoadAdCount == 0 && isInitPoster) {
            if (mDataSource == null) {
                return;
            }
            if (posterDataBean != null) {
                int index =-1;
                // 海报插入到第一个类型为 1074 的条目之前
                for(int i=0; i<mDataSource.size(); i++){
                    AdTypeBean bean = mDataSource.get(i);
                    if(bean != null && bean.getType() == 1074){
                        index = i;
                        break;
                    }
                }
                // If no item matches, the poster is kept, so a later checkAllFinishLoad can place
                // it.
                if(index != -1){
                    // The raw cast lets a VideoPosterAdBean into a list typed by T. Any exception
                    // from the insert is printed, and the poster is cleared either way.
                    try {
                        ((List<Object>) (List) mDataSource).add(index, new VideoPosterAdBean(posterDataBean));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    posterDataBean = null;
                }
            }
            if (mOnInformationAdLoadCallback != null) {
                mOnInformationAdLoadCallback.onRenderUI();
            }
            // Recomputed after the poster insert, so the next loadAd counts items from the real
            // last ad.
            lastAdPos = findLastAdItemPosition();
        }
    }

}
