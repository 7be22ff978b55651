// Stand-in for the maker's ad adapter controller SDK, which can't be had: no ad is ever served;
// base of the strategies that place ad rows (type 1074) into a list; each ad result, here always
// none, goes to finishLoadAd.
package cn.brisafen.adadapter_controller.information.position;

import android.app.Activity;
import android.view.View;

import cn.brisafen.adadapter_controller.information.AdTypeBean;
import cn.brisafen.adadapter_controller.information.BaseInformationAdStrategy;
import cn.brisafen.adadapter_controller.information.TtTempleteAdConfig;
import cn.brisafen.adadapter_controller.support.AdManger;

import java.util.List;

public abstract class BaseInformationAdLoadPositionStrategy<T extends AdTypeBean> {
    protected List<T> mDataSource;
    protected BaseInformationAdStrategy<T> mInformationAdStrategy;
    protected OnInformationAdLoadCallback mOnInformationAdLoadCallback;

    protected BaseInformationAdLoadPositionStrategy(BaseBuilder<T, ?> builder) {
        mOnInformationAdLoadCallback = builder.onInformationAdLoadCallback;
        mInformationAdStrategy = AdManger.getInformationAd(builder.activity, builder.adIndex, builder.clazz, builder.ttTempleteAdConfig);
        mInformationAdStrategy.setAdLoadResultCallback(new BaseInformationAdStrategy.OnAdLoadResultCallback<T>() {
            @Override
            public void onAdLoadFailed(String msg) {
                finishLoadAd(null);
            }

            @Override
            public void onAdLoadSuccess(T ad) {
                finishLoadAd(ad);
            }

            @Override
            public void onADClose(View view) {
                doAdClose(view);
            }

            @Override
            public void onAdClick(View view) {
                int index = indexOfAd(view);
                if (index >= 0 && mOnInformationAdLoadCallback != null) {
                    mOnInformationAdLoadCallback.onAdClick(index);
                }
            }
        });
    }

    public void loadAd(List<T> dataSource) {
        mDataSource = dataSource;
    }

    public void resetConfig() {
    }

    public void refreshLastAdItemPosition() {
    }

    public void destroy() {
        mInformationAdStrategy.destroy();
        mOnInformationAdLoadCallback = null;
    }

    protected abstract void finishLoadAd(T ad);

    protected int findLastAdItemPosition() {
        if (mDataSource != null) {
            for (int i = mDataSource.size() - 1; i >= 0; i--) {
                if (mDataSource.get(i).getType() == 1074) {
                    return i;
                }
            }
        }
        return -1;
    }

    protected void doAdClose(View adView) {
        int index = indexOfAd(adView);
        if (index >= 0) {
            mDataSource.remove(index);
            if (mOnInformationAdLoadCallback != null) {
                mOnInformationAdLoadCallback.onAdClose(index);
            }
        }
    }

    private int indexOfAd(View adView) {
        if (mDataSource != null) {
            for (int i = 0; i < mDataSource.size(); i++) {
                if (mDataSource.get(i).getAd() == adView) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static abstract class BaseBuilder<T extends AdTypeBean, B extends BaseBuilder<T, B>> {
        private final Activity activity;
        private final Class<? extends T> clazz;
        private int adIndex;
        private TtTempleteAdConfig ttTempleteAdConfig;
        private OnInformationAdLoadCallback onInformationAdLoadCallback;

        public BaseBuilder(Activity activity, Class<? extends T> clazz) {
            this.activity = activity;
            this.clazz = clazz;
        }

        @SuppressWarnings("unchecked")
        public B setAdIndex(int adIndex) {
            this.adIndex = adIndex;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setTtTempleteAdConfig(TtTempleteAdConfig config) {
            this.ttTempleteAdConfig = config;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setOnInformationAdLoadCallback(OnInformationAdLoadCallback callback) {
            this.onInformationAdLoadCallback = callback;
            return (B) this;
        }

        public abstract BaseInformationAdLoadPositionStrategy<T> build();
    }
}
