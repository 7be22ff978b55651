/*
 * Shows one channel's videos in a pull-to-refresh, load-more list and mixes in ad rows. The
 * channel ID comes from the fragment arguments and goes to the presenter; refresh and load-more
 * gestures call the presenter, which calls back showVideoList, showMoreVideoList or
 * refreshVideoFailed. Video rows and ad rows share mVideoList, which is also the adapter's own
 * list, so every change is made in place and followed by a notify call. The ad strategy is handed
 * that list on scroll start and after each load, and removeAllAd strips the type 1074 rows and
 * drops the strategy when a reward is earned or ads are off.
 */
package com.pelmebex.dance.fullscreenvideo.list;

import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.brisafen.adadapter_controller.information.TtTempleteAdConfig;
import cn.brisafen.adadapter_controller.information.position.BaseInformationAdLoadPositionStrategy;
import cn.brisafen.adadapter_controller.information.position.OffsetInformationAdLoadPositionStrategy;
import cn.brisafen.adadapter_controller.information.position.OnInformationAdLoadCallback;

import com.pelmebex.dance.R;
import com.pelmebex.dance.fullscreenvideo.detail.FullScreenVideoActivity;
import com.pelmebex.dance.model.video.bean.FullScreenVideoBean;
import com.pelmebex.dance.rewardvideo.IRewardVideoDelegate;
import com.pelmebex.dance.rewardvideo.RewardVideoDelegate;
import com.pelmebex.dance.rewardvideo.RewardVideoSPUtils;
import com.pelmebex.dance.rewardvideo.VideoAwardCompleteEvent;
import com.pelmebex.dance.support.App;
import com.pelmebex.dance.support.widget.LinearDividerItemDecoration;
import com.pelmebex.dance.utils.AdLoadUtils;
import com.brisafen.support.mvp.AbstractBaseFragment;
import com.brisafen.support.utils.EmptyUtils;
import com.brisafen.support.utils.LogUtils;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.brisafen.support.widget.ScrollStartStateRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScreenVideoListFragment extends AbstractBaseFragment<FullScreenVideoListContract.View, FullScreenVideoListPresenter> implements FullScreenVideoListContract.View {
    private static final String CHANNEL_ID = "channel_id";
    @BindView(R.id.mRecyclerView)
    ScrollStartStateRecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;
    /**
     * Read from the arguments in createPresenter; stays null when no arguments were set.
     */
    private String mChannelId = null;
    private FullScreenVideoListAdapter mAdapter;
    /**
     * The same instance is given to the adapter, so it must be cleared and filled rather than
     * reassigned.
     */
    private List<FullScreenVideoWithAdBean> mVideoList = new ArrayList<>();
    /**
     * Null when the reward was already watched or after removeAllAd; every use checks for null
     * first, which turns ad loading off.
     */
    private BaseInformationAdLoadPositionStrategy<FullScreenVideoWithAdBean> mStrategy;
    private IRewardVideoDelegate mRewardVideoAdDelegate;

    public static FullScreenVideoListFragment newInstance(String channelId) {
        Bundle args = new Bundle();
        args.putString(CHANNEL_ID, channelId);
        FullScreenVideoListFragment fragment = new FullScreenVideoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Delivered on the main thread, so the list and adapter can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveWatchVideoRewardEvent(VideoAwardCompleteEvent event) {
        removeAllAd();
    }

    @Override
    protected void initView() {
        // Registered here and unregistered at the end of onDestroyView.
        EventBus.getDefault().register(this);
        mAdapter = new FullScreenVideoListAdapter(mVideoList);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            FullScreenVideoWithAdBean adBean = mVideoList.get(position);
            // Only rows that carry a video bean open the detail screen; other rows ignore the
            // click.
            if (adBean.getItem() != null) {
                jump2FullScreenDetail(adBean.getItem());
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The close button inside an ad row starts a reward video instead of closing the ad
            // directly.
            if (view.getId() == R.id.btn_close_ad) {
                clickAntiAd();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        if (mRecyclerView.getItemDecorationCount() > 0) {
            // Counts down from the last index and stops before index 0, so every decoration but
            // the first is removed before the divider is added.
            for (int i = mRecyclerView.getItemDecorationCount() - 1; i > 0; i--) {
                mRecyclerView.removeItemDecorationAt(i);
            }
        }
        LinearDividerItemDecoration itemDecoration = new LinearDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.bg_shape_divider_trans_15dp));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setOnStartScrollListener(() -> {
            // With the ad switch off, scrolling asks for no ads at all.
            if (!AdLoadUtils.getInstance().isAdSwitch()) {
                return;
            }
            if (mStrategy != null && mVideoList != null) {
                mStrategy.loadAd(mVideoList);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadMoreVideoList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.loadVideoList();
            }
        });
        mRewardVideoAdDelegate = new RewardVideoDelegate(requireActivity());
        mRewardVideoAdDelegate.initRewardVideoAd(() -> {
        });
        // The strategy is only built while no reward has been recorded, so a rewarded user never
        // gets ad rows.
        if (!RewardVideoSPUtils.isWatchedReward()) {
            initAdStrategy();
        }
        // Runs after initAdStrategy, so a strategy just built is destroyed and nulled again when
        // ads are globally off.
        if (!App.ALL_AD_SHOW) {
            removeAllAd();
        }
    }

    private void clickAntiAd() {
        if (mRewardVideoAdDelegate != null) {
            mRewardVideoAdDelegate.loadRewardVideoAd();
        }
    }

    private void jump2FullScreenDetail(FullScreenVideoBean item) {
        FullScreenVideoActivity.start(requireContext(), item);
    }

    private void removeAllAd() {
        // Removal goes through the iterator because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException.
        Iterator<FullScreenVideoWithAdBean> iterator = mVideoList.iterator();
        while (iterator.hasNext()) {
            FullScreenVideoWithAdBean next = iterator.next();
            if (next.getItemType() == 1074) {
                iterator.remove();
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Reset, destroy and null in that order, so later loads see no strategy and insert no more
        // ads.
        if (mStrategy != null) {
            mStrategy.resetConfig();
            mStrategy.destroy();
            mStrategy = null;
        }
    }

    @Override
    public void onDestroyView() {
        // The scroll listener is cleared before super so a late scroll event cannot reach the
        // strategy while the view is torn down.
        mRecyclerView.setOnStartScrollListener(null);
        super.onDestroyView();
        if (mStrategy != null) {
            LogUtils.d("广告加载策略被销毁了");
            mStrategy.destroy();
        }
        if (mRewardVideoAdDelegate != null) {
            mRewardVideoAdDelegate.release();
        }
        EventBus.getDefault().unregister(this);
    }

    private void initAdStrategy() {
        TtTempleteAdConfig ttTempleteAdConfig = new TtTempleteAdConfig();
        // The offset, start position and index values are passed to the builder as is; the
        // strategy works on FullScreenVideoWithAdBean rows.
        mStrategy = new OffsetInformationAdLoadPositionStrategy.Builder<FullScreenVideoWithAdBean>(App.getLifecycleActivity(requireActivity()), FullScreenVideoWithAdBean.class)
                .setAdOffset(5)
                .setInitLastPos(-1)
                .setAdIndex(2)
                .setTtTempleteAdConfig(ttTempleteAdConfig)
                .setOnInformationAdLoadCallback(new OnInformationAdLoadCallback() {
                    @Override
                    public void onRenderUI() {
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                            // A render also ends the refresh indicator with success, as
                            // showVideoList does.
                            mSmartRefreshLayout.finish(0, true, false);
                        }
                    }

                    @Override
                    public void onAdClick(int adIndex) {

                    }

                    @Override
                    public void onAdClose(int adIndex) {
                        if (mAdapter != null) {
                            // Adapter positions include header views, so the strategy's list index
                            // is shifted by the header count before notifying.
                            mAdapter.notifyItemRemoved(adIndex + mAdapter.getHeaderLayoutCount());
                        }

                    }
                }).build();

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_full_screen_list;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void loadData() {
        // Triggers the onRefresh callback, so the first load goes through the presenter's
        // loadVideoList.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected FullScreenVideoListPresenter createPresenter() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mChannelId = bundle.getString(CHANNEL_ID);
        }
        // A null channel ID is passed on unchanged when there are no arguments.
        return new FullScreenVideoListPresenter(mChannelId);
    }

    @Override
    public void showVideoList(List<FullScreenVideoWithAdBean> list) {
        // Replaces the contents in place so the adapter, which holds this same list, sees the new
        // rows.
        mVideoList.clear();
        mVideoList.addAll(list);
        mSmartRefreshLayout.finish(0, true, false);
        // Ad positions start over only when the list is scrolled to the top and the ad switch is on.
        if (mStrategy != null && mRecyclerView.isScrollToTop() && AdLoadUtils.getInstance().isAdSwitch()) {
            mStrategy.resetConfig();
            mStrategy.loadAd(mVideoList);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshVideoFailed() {
        // The presenter reports a failed load-more here too, so both are ended.
        mSmartRefreshLayout.finish(0, false, false);
        mSmartRefreshLayout.finish(1, false, false);
    }


    @Override
    public void showMoreVideoList(List<FullScreenVideoWithAdBean> list) {
        // An empty or null page adds nothing and ends load-more with true as the third argument;
        // only a non-empty page asks the strategy for more ads.
        if (EmptyUtils.isNotEmpty(list)) {
            mVideoList.addAll(list);
            if (mStrategy != null && AdLoadUtils.getInstance().isAdSwitch()) {
                mStrategy.loadAd(mVideoList);
            }
            mAdapter.notifyDataSetChanged();
            mSmartRefreshLayout.finish(1, true, false);
        } else {
            mSmartRefreshLayout.finish(1, true, true);
        }
    }
}
