/*
 * Turns ad-loading results into an ad view shown inside a caller-supplied container and reports
 * what happens to that view through OnPasterAdCallback. A subclass fixes the view type T; the
 * constructor resolves it by reflection, builds the underlying information-ad strategy from the
 * builder and listens to the host activity's lifecycle. loadAd requests an ad, and its success or
 * failure calls onRenderUI, which creates, attaches and starts a T. Activity pause and resume
 * reach the current view through onAdDispatch. destroy is the only place that unregisters the
 * lifecycle listener and releases the strategy.
 */
package cn.dalletia.cjf.information_paster_ad.strategy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.dalletia.cjf.information_paster_ad.InformationPasterAdManager;
import cn.dalletia.cjf.information_paster_ad.PasterAdView;
import cn.dalletia.cjf.information_paster_ad.bean.BasePasterAdDispatch;
import cn.dalletia.cjf.information_paster_ad.bean.BasePasterAdEvent;
import cn.dalletia.cjf.information_paster_ad.bean.PasterAdDataSource;
import cn.dalletia.cjf.information_paster_ad.bean.PasterAdDispatchFlag;
import cn.dalletia.cjf.information_paster_ad.bean.PasterAdEventFlag;
import cn.dalletia.cjf.information_paster_ad.net.bean.PasterAdConfigBean;
import cn.brisafen.adadapter_controller.information.AdTypeBean;
import cn.brisafen.adadapter_controller.information.BaseInformationAdStrategy;
import cn.brisafen.adadapter_controller.information.TtTempleteAdConfig;
import cn.brisafen.adadapter_controller.support.AdManger;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;

/**
 * Holds at most one live ad view in pasterAdView, because every render first removes the previous
 * one.
 */
public class BasePasterAdStrategy<T extends PasterAdView> implements OnPasterAdDispatch {
    /**
     * Ratio used when the builder is given none; it is copied unchanged onto the view.
     */
    private static final int DEFAULT_RATIO = 0;
    /**
     * Resolved in the constructor from the subclass's type argument; if none is found it stays
     * null, and every render then fails.
     */
    protected Class<T> pasterAdClass;
    protected PasterAdView pasterAdView;
    protected Activity mActivity;
    protected ViewGroup mAdContainer;
    protected OnPasterAdCallback mOnInformationAdLoadCallback;
    protected BaseInformationAdStrategy<AdTypeBean> mInformationAdStrategy;
    protected int widthRatio = DEFAULT_RATIO;
    protected int heightRatio = DEFAULT_RATIO;

    /**
     * Copies the builder's fields, so setters must be called before build(). mActivity is assigned
     * before initAdStrategy because that method uses it, and mActivity must be non-null since
     * getApplication is called on it.
     */
    protected <B extends BaseBuilder> BasePasterAdStrategy(BaseBuilder<B> builder) {
        mActivity = builder.activity;
        mAdContainer = builder.adContainer;
        this.widthRatio = builder.widthRatio;
        this.heightRatio = builder.heightRatio;

        //获取当前类型
        Class clazz = getClass();
        // Walks up from the runtime class to the first class whose superclass is written with type
        // arguments. For DefaultPasterAdStrategy the superclass is
        // BasePasterAdStrategy<PasterAdStdView>, so the loop stops at once; a plain subclass of
        // DefaultPasterAdStrategy takes one extra step. Reaching Object gives a null superclass,
        // which ends the loop with clazz null.
        while (clazz != null && !(clazz.getGenericSuperclass() instanceof ParameterizedType)) {
            clazz = (Class) clazz.getGenericSuperclass();
        }
        if (clazz != null) {
            ParameterizedType type = (ParameterizedType) clazz.getGenericSuperclass();
            if (type != null && type.getActualTypeArguments().length > 0) {
                // The first type argument is T, for example PasterAdStdView.class for
                // DefaultPasterAdStrategy.
                pasterAdClass = (Class<T>) type.getActualTypeArguments()[0];
            }
        }
        // Builds the ad strategy and wires its results to onRenderUI, doAdClose and doAdClick; no
        // ad is requested until loadAd is called.
        initAdStrategy(builder);
        setOnLoadAdSuccessCallback(builder.mInformationAdLoadCallback);
        // lifecycleCallbacks comes from an instance field initializer, so it is already assigned
        // when the constructor body runs.
        mActivity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Only starts a request, and the outcome arrives later through the callback set in
     * initAdStrategy. Calling this after destroy fails, since destroy sets mInformationAdStrategy
     * to null.
     */
    public void loadAd() {
        mInformationAdStrategy.loadAd();
    }

    /**
     * Only resume and pause are acted on, and both are ignored when no view is shown. Other
     * PasterAdDispatchFlag values, such as dispatchStatePlaying, fall through to default and do
     * nothing.
     */
    @Override
    public void onAdDispatch(BasePasterAdDispatch dispatch) {
        int flag = dispatch.getFlag();
        switch (flag) {
            case PasterAdDispatchFlag.dispatchOnResume:
                //是否存在播放广告
                if (pasterAdView != null) {
                    pasterAdView.goOnPlayOnResume();
                }
                break;
            case PasterAdDispatchFlag.dispatchOnPause:
                //是否存在播放广告
                if (pasterAdView != null) {
                    pasterAdView.goOnPlayOnPause();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Registered on the Application, so it hears every activity; only the resume and pause methods
     * do anything.
     */
    protected Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The identity check limits the reaction to the activity this strategy was built with.
            // After destroy, mActivity is null and no activity matches.
            if (mActivity == activity) {
                onResume();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (mActivity == activity) {
                onPause();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * Leaves any ad view in the container, since destroyAdView is not called. Afterwards
     * destroyAdView and onRenderUI return without acting, because mActivity is null.
     */
    public void destroy() {
        if (mActivity != null) {
            mActivity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        if (mInformationAdStrategy != null) {
            mInformationAdStrategy.destroy();
            mInformationAdStrategy = null;
        }
        mActivity = null;
        mAdContainer = null;
        mOnInformationAdLoadCallback = null;
    }

    protected void onResume() {
        onAdDispatch(new BasePasterAdDispatch(PasterAdDispatchFlag.dispatchOnResume));
    }

    protected void onPause() {
        onAdDispatch(new BasePasterAdDispatch(PasterAdDispatchFlag.dispatchOnPause));
    }

    /**
     * The view argument is unused; only the click event is forwarded.
     */
    protected void doAdClick(View view) {
        //直接抛出点击事件
        if (mOnInformationAdLoadCallback != null) {
            mOnInformationAdLoadCallback.onAdEvent(new BasePasterAdEvent(PasterAdEventFlag.onAdClick));
        }
    }

    /**
     * Called when the underlying ad strategy reports a close. The listener hears onAdManualClose
     * before the view is reset and removed, whereas the view's own onManualClose below removes it
     * without a reset and reports afterwards.
     */
    protected void doAdClose(View view) {
        //回调关闭广告事件
        if (mOnInformationAdLoadCallback != null) {
            //回调关闭广告事件
            mOnInformationAdLoadCallback.onAdEvent(new BasePasterAdEvent(PasterAdEventFlag.onAdManualClose));
        }
        destroyAdView(true);
    }

    /**
     * @param resetPlay 移除前是否先重置广告控件
     */
    protected void destroyAdView(boolean resetPlay) {
        // With no activity or container nothing happens, and pasterAdView keeps its current value.
        if (mActivity != null && mAdContainer != null) {
            if (pasterAdView != null) {
                if (resetPlay) {
                    pasterAdView.reset();
                }
                // The view is removed from whatever parent it has, so it is detached even if
                // something moved it out of mAdContainer.
                ViewGroup viewGroup = (ViewGroup) pasterAdView.getParent();
                if (viewGroup == mAdContainer) {
                    mAdContainer.removeView(pasterAdView);
                } else {
                    if (viewGroup != null) {
                        viewGroup.removeView(pasterAdView);
                    }
                }
                // onRenderUI relies on this clearing to tell whether reflective construction
                // produced a new view.
                pasterAdView = null;
            }
            // The container is hidden whether or not a view was present.
            if (mAdContainer.getVisibility() == View.VISIBLE) {
                mAdContainer.setVisibility(View.GONE);
            }
        }
    }

    protected void setOnLoadAdSuccessCallback(OnPasterAdCallback onLoadAdSuccessCallback) {
        mOnInformationAdLoadCallback = onLoadAdSuccessCallback;
    }

    /**
     * Handles both load outcomes, where null means failure. Otherwise it clears the previous view,
     * constructs T through its public Context constructor, shows the container and configures the
     * view. It then attaches the listener, adds the view at full size, starts playback and finally
     * reports onAdRenderUI.
     */
    protected void onRenderUI(AdTypeBean adTypeBean) {
        if (mActivity == null || mAdContainer == null) {
            return;
        }
        if (adTypeBean != null) {
            // A view still shown from an earlier load is reset and removed before the new one is built.
            destroyAdView(true);
            // Any failure here, including a null pasterAdClass or a T without a public Context
            // constructor, is caught and printed, leaving pasterAdView null.
            try {
                Constructor constructor = pasterAdClass.getConstructor(Context.class);
                pasterAdView = (T) constructor.newInstance(mActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // destroyAdView above set pasterAdView to null, so null here means construction
            // failed.
            if (pasterAdView == null) {
                onAdLoadFailed();
                return;
            }

            //显示大布局
            if (mAdContainer.getVisibility() != View.VISIBLE) {
                mAdContainer.setVisibility(View.VISIBLE);
            }

            PasterAdConfigBean configBean = InformationPasterAdManager.getInstance().getPasterAdConfigBean();
            //初始化大布局的宽高比例
            pasterAdView.widthRatio = widthRatio;
            pasterAdView.heightRatio = heightRatio;
            // Seconds become milliseconds through int multiplication before widening to long.
            // closedDuration becomes the manual close time and advertisingDuration the auto close
            // time, so the default config of 10 and 3 gives 3000 ms manual and 10000 ms auto.
            pasterAdView.setUp(new PasterAdDataSource(adTypeBean, configBean.getClosedDuration() * 1000, configBean.getAdvertisingDuration() * 1000));
            // Maps the view's own screen-mode, back and close events onto PasterAdEventFlag values
            // for mOnInformationAdLoadCallback.
            pasterAdView.setOnInformationPasterAdListener(new PasterAdView.OnInformationPasterAdListener() {
                @Override
                public void onFullScreen() {
                    if (mOnInformationAdLoadCallback != null) {
                        mOnInformationAdLoadCallback.onAdEvent(new BasePasterAdEvent(PasterAdEventFlag.onAdFullScreen));
                    }
                }

                @Override
                public void onNormalScreen() {
                    if (mOnInformationAdLoadCallback != null) {
                        mOnInformationAdLoadCallback.onAdEvent(new BasePasterAdEvent(PasterAdEventFlag.onAdNormalScreen));
                    }
                }

                @Override
                public void onBackPress() {
                    // Removes the view without a reset, unlike doAdClose, and reports the event
                    // only after removal.
                    destroyAdView(false);
                    if (mOnInformationAdLoadCallback != null) {
                        mOnInformationAdLoadCallback.onAdEvent(new BasePasterAdEvent(PasterAdEventFlag.onAdBackPress));
                    }
                }

                @Override
                public void onManualClose() {
                    destroyAdView(false);
                    if (mOnInformationAdLoadCallback != null) {
                        mOnInformationAdLoadCallback.onAdEvent(new BasePasterAdEvent(PasterAdEventFlag.onAdManualClose));
                    }
                }

                @Override
                public void onAutoClose() {
                    destroyAdView(false);
                    if (mOnInformationAdLoadCallback != null) {
                        mOnInformationAdLoadCallback.onAdEvent(new BasePasterAdEvent(PasterAdEventFlag.onAdAutoClose));
                    }
                }
            });
            // The view fills the container in both directions.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mAdContainer.addView(pasterAdView, lp);

            //开始播放视频
            pasterAdView.startVideo();
            //加载广告成功
            if (mOnInformationAdLoadCallback != null) {
                // Reported only after the view is attached and playback has been started.
                mOnInformationAdLoadCallback.onAdEvent(new BasePasterAdEvent(PasterAdEventFlag.onAdRenderUI));
            }
        } else {
            onAdLoadFailed();
        }
    }

    /**
     * Uses mAdContainer without a null check; within this class it is reached only after
     * onRenderUI has checked the container. It hides the container and then reports
     * onAdLoadFailed.
     */
    protected void onAdLoadFailed() {
        //加载广告失败
        if (mAdContainer.getVisibility() == View.VISIBLE) {
            mAdContainer.setVisibility(View.GONE);
        }
        if (mOnInformationAdLoadCallback != null) {
            mOnInformationAdLoadCallback.onAdEvent(new BasePasterAdEvent(PasterAdEventFlag.onAdLoadFailed));
        }
    }

    /**
     * AdManger picks the ad source from adIndex and the optional template config. A failure
     * message is dropped and mapped to onRenderUI(null).
     */
    private <B extends BaseBuilder> void initAdStrategy(BaseBuilder<B> builder) {
        mInformationAdStrategy = AdManger.getInformationAd(mActivity, builder.adIndex, AdTypeBean.class, builder.ttTempleteAdConfig);
        mInformationAdStrategy.setAdLoadResultCallback(new BaseInformationAdStrategy.OnAdLoadResultCallback<AdTypeBean>() {
            @Override
            public void onAdLoadFailed(String msg) {
                onRenderUI(null);
            }

            @Override
            public void onAdLoadSuccess(AdTypeBean adTypeBean) {
                onRenderUI(adTypeBean);
            }

            @Override
            public void onADClose(View view) {
                doAdClose(view);
            }

            @Override
            public void onAdClick(View view) {
                doAdClick(view);
            }
        });
    }

    /**
     * Self-typed builder in which B is the concrete builder, so setters chained on a subclass
     * builder keep that type. Each setter returns this cast to B without a check.
     */
    public static abstract class BaseBuilder<B extends BaseBuilder> {
        protected Activity activity;
        protected ViewGroup adContainer;
        private OnPasterAdCallback mInformationAdLoadCallback;
        private int adIndex;
        private TtTempleteAdConfig ttTempleteAdConfig;
        private int widthRatio = DEFAULT_RATIO;
        private int heightRatio = DEFAULT_RATIO;

        public BaseBuilder(Activity activity, ViewGroup adContainer) {
            this.activity = activity;
            this.adContainer = adContainer;
        }

        /**
         * Each subclass returns its own strategy here, and that subclass's type argument is what
         * fixes T for the reflection in the constructor.
         */
        public abstract BasePasterAdStrategy build();

        public B setOnInformationAdLoadCallback(OnPasterAdCallback onInformationAdLoadCallback) {
            mInformationAdLoadCallback = onInformationAdLoadCallback;
            return (B) this;
        }

        public B setAdIndex(int adIndex) {
            this.adIndex = adIndex;
            return (B) this;
        }

        public B setTtTempleteAdConfig(TtTempleteAdConfig ttTempleteAdConfig) {
            this.ttTempleteAdConfig = ttTempleteAdConfig;
            return (B) this;
        }

        /**
         * 设置UI的宽、高比例
         *
         * @param widthRatio  宽比例
         * @param heightRatio 高比例
         * @return Builder
         */
        public B setScreenRatio(int widthRatio, int heightRatio) {
            // A negative value on either side leaves both ratios unchanged, so setScreenRatio(16,
            // -9) is ignored entirely; zero is accepted.
            if (widthRatio >= 0 && heightRatio >= 0) {
                this.widthRatio = widthRatio;
                this.heightRatio = heightRatio;
            }
            return (B) this;
        }
    }
}
