// Stand-in for the maker's ad adapter controller SDK, which can't be had: no ad is ever served;
// places one ad row every adOffset rows after the last one; asks for a redraw when ad rows went in.
package cn.brisafen.adadapter_controller.information.position;

import android.app.Activity;

import cn.brisafen.adadapter_controller.information.AdTypeBean;

import java.util.List;

public class OffsetInformationAdLoadPositionStrategy<T extends AdTypeBean> extends BaseInformationAdLoadPositionStrategy<T> {
    private final int adOffset;
    private final int initLastPos;
    private int lastAdPos;
    private int pending;
    private boolean placed;

    private OffsetInformationAdLoadPositionStrategy(Builder<T> builder) {
        super(builder);
        adOffset = builder.adOffset;
        initLastPos = builder.initLastPos;
        lastAdPos = initLastPos;
    }

    @Override
    public void resetConfig() {
        pending = 0;
        placed = false;
        lastAdPos = initLastPos;
    }

    @Override
    public void loadAd(List<T> dataSource) {
        super.loadAd(dataSource);
        int count = (mDataSource.size() - 1 - lastAdPos) / adOffset - pending;
        for (int i = 0; i < count; i++) {
            pending++;
            mInformationAdStrategy.loadAd();
        }
    }

    @Override
    public void refreshLastAdItemPosition() {
        lastAdPos = findLastAdItemPosition();
    }

    @Override
    protected void finishLoadAd(T ad) {
        pending--;
        // Each answer uses up the next slot; an ad goes one row past adOffset rows after the last one.
        if (ad != null) {
            lastAdPos = Math.min(lastAdPos + adOffset + 1, mDataSource.size());
            mDataSource.add(lastAdPos, ad);
            placed = true;
        } else {
            lastAdPos += adOffset;
        }
        // The list is redrawn once all answers are in, and only if an ad row went in.
        if (pending <= 0) {
            pending = 0;
            if (placed && mOnInformationAdLoadCallback != null) {
                mOnInformationAdLoadCallback.onRenderUI();
            }
            placed = false;
        }
    }

    public static class Builder<T extends AdTypeBean> extends BaseBuilder<T, Builder<T>> {
        private int adOffset = 5;
        private int initLastPos = -1;

        public Builder(Activity activity, Class<? extends T> clazz) {
            super(activity, clazz);
        }

        public Builder<T> setAdOffset(int adOffset) {
            this.adOffset = adOffset;
            return this;
        }

        public Builder<T> setInitLastPos(int initLastPos) {
            this.initLastPos = initLastPos;
            return this;
        }

        @Override
        public OffsetInformationAdLoadPositionStrategy<T> build() {
            return new OffsetInformationAdLoadPositionStrategy<>(this);
        }
    }
}
