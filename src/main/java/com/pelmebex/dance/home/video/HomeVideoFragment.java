/*
 * Shows one category's video list with pull-to-refresh and load-more, and mixes ad rows into the
 * same list. The refresh layout forwards gestures to HomeVideoPresenter, which replies through
 * onLoadVideoListSuccess or onLoadVideoListFailed with a load type. The fragment then replaces or
 * appends rows in mVideoList, the list the adapter was built with. An offset ad strategy built in
 * onCreate inserts ads into that same list and reports rendering and closing, so the adapter gets
 * notified. When the global ad flag is off, the strategy is destroyed and nulled, and pages load
 * without ads.
 */
package com.pelmebex.dance.home.video;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brisafen.adadapter_controller.information.position.BaseInformationAdLoadPositionStrategy;
import cn.brisafen.adadapter_controller.information.position.OffsetInformationAdLoadPositionStrategy;
import cn.brisafen.adadapter_controller.information.position.OnInformationAdLoadCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.dance.R;
import com.pelmebex.dance.home.adapter.NewsVideoAdapter;
import com.pelmebex.dance.home.adapter.VideoWithAdOldBean;
import com.pelmebex.dance.news.data.bean.NewsListBean;
import com.pelmebex.dance.news.detail.NewsDetailActivity;
import com.pelmebex.dance.support.App;
import com.pelmebex.dance.utils.AdLoadUtils;
import com.brisafen.support.mvp.AbstractBaseFragment;
import com.brisafen.support.utils.LogUtils;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Deprecated
public class HomeVideoFragment extends AbstractBaseFragment<HomeVideoContract.View, HomeVideoPresenter> implements HomeVideoContract.View {


    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRvNewsList)
    RecyclerView mRvNewsList;

    private NewsVideoAdapter mNewsVideoAdapter;
    /**
     * Passed to the adapter as its data in initRecyclerView; every change made here is followed by
     * an adapter notify call so the list redraws.
     */
    private List<VideoWithAdOldBean> mVideoList;

    private String mCategoryId;

    /**
     * Null once removeAllAd has run; each use below checks for null first.
     */
    private BaseInformationAdLoadPositionStrategy<VideoWithAdOldBean> mStrategy;

    @Override
    protected int getContentView() {
        return R.layout.frg_home_video;
    }


    @Override
    protected HomeVideoPresenter createPresenter() {
        return new HomeVideoPresenter();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStrategy = new OffsetInformationAdLoadPositionStrategy.Builder<>(App.getLifecycleActivity(requireActivity()), VideoWithAdOldBean.class)
                .setAdOffset(5)
                .setInitLastPos(-1)
                .setOnInformationAdLoadCallback(new OnInformationAdLoadCallback() {
                    @Override
                    public void onRenderUI() {
                        LogUtils.d("广告渲染");
                        mNewsVideoAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onAdClose(int closePosition) {
                        // closePosition is an index into the data, and adding the header count
                        // turns it into an adapter position; for example, index 5 with one header
                        // becomes position 6.
                        mNewsVideoAdapter.notifyItemRemoved(closePosition + mNewsVideoAdapter.getHeaderLayoutCount());
                    }

                    @Override
                    public void onAdClick(int clickPosition) {
                    }
                }).build();
    }

    @Override
    protected void initView() {
        mVideoList = new ArrayList<>();
        // Missing arguments leave the category null, and it is passed to the presenter as it is.
        mCategoryId = getArguments() != null ? getArguments().getString("category_id") : null;
        initSmartRefreshLayout();
        initRecyclerView();
        // With App.ALL_AD_SHOW false, ad rows are stripped and the strategy destroyed, so
        // onLoadVideoListSuccess takes its ad-free branch from then on.
        if (!App.ALL_AD_SHOW) {
            removeAllAd();
        }
    }

    private void removeAllAd() {
        Iterator<VideoWithAdOldBean> iterator = mVideoList.iterator();
        while (iterator.hasNext()) {
            // Removal goes through the iterator because removing from the list inside a for-each
            // loop would throw ConcurrentModificationException.
            if (iterator.next().getItemType() == 1074) {
                iterator.remove();
            }
        }
        if (mStrategy != null) {
            mStrategy.resetConfig();
            mStrategy.destroy();
            mStrategy = null;
        }
    }

    private void initSmartRefreshLayout() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.onLoadMore(mCategoryId);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.onRefresh(mCategoryId);
            }
        });
    }

    private void initRecyclerView() {
        mNewsVideoAdapter = new NewsVideoAdapter(mVideoList);
        mRvNewsList.setLayoutManager(new LinearLayoutManager(activity));
        mRvNewsList.setAdapter(mNewsVideoAdapter);

        mNewsVideoAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Rows whose wrapped item is null open nothing when clicked.
            NewsListBean bean = mNewsVideoAdapter.getItem(position).getItem();
            if (bean == null) {
                return;
            }

            NewsDetailActivity.start(requireContext(), bean);
        });

        mNewsVideoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_share) {
                    HomeVideoFragment.this.shareVideo(mNewsVideoAdapter.getData().get(position).getItem());
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Starts the refresh layout's refresh, which reaches onRefresh and from there the
        // presenter's first-page load.
        mSmartRefreshLayout.autoRefresh();
    }


    @Override
    public void onLoadVideoListSuccess(int loadType, List<NewsListBean> videoList) {
        if (mStrategy != null) {
            // loadType 0 is a refresh: rows are replaced, and with ads on the strategy is reset so
            // ad positions are worked out again from the top. Any other value appends rows and
            // lets the strategy continue from where it left off.
            if (loadType == 0) {
                mVideoList.clear();
                mVideoList.addAll(convertVideoList(videoList));
                // Ads are requested only while the AdLoadUtils switch is on; otherwise this page
                // stays ad-free even though the strategy exists.
                if (AdLoadUtils.getInstance().isAdSwitch()) {
                    mStrategy.resetConfig();
                    mStrategy.loadAd(mVideoList);
                }
                mSmartRefreshLayout.finish(0, true, false);

            } else {
                mVideoList.addAll(convertVideoList(videoList));
                if (AdLoadUtils.getInstance().isAdSwitch()) {
                    mStrategy.loadAd(mVideoList);
                }
                // The third argument of finish is true only when a load-more returns an empty
                // page; a refresh always passes false.
                mSmartRefreshLayout.finish(loadType, true, videoList.size() == 0);
            }
        } else {
            if (loadType == 0) {
                mVideoList.clear();
                mVideoList.addAll(convertVideoList(videoList));
                mSmartRefreshLayout.finish(0, true, false);

            } else {
                mVideoList.addAll(convertVideoList(videoList));
                mSmartRefreshLayout.finish(loadType, true, videoList.size() == 0);
            }
        }

        // Both branches end here, so the adapter is redrawn after every successful load, with or
        // without ads.
        mNewsVideoAdapter.notifyDataSetChanged();
    }

    /**
     * Wraps each bean as a video row; ad rows are added by the strategy, not by this method.
     */
    private List<VideoWithAdOldBean> convertVideoList(List<NewsListBean> videoList) {
        List<VideoWithAdOldBean> convertList = new ArrayList<>();
        for (int i = 0; i < videoList.size(); i++) {
            convertList.add(new VideoWithAdOldBean(videoList.get(i)));
        }

        return convertList;
    }

    @Override
    public void onLoadVideoListFailed(int loadType) {
        // On failure the list is left unchanged and only the refresh layout's loading state is
        // closed.
        mSmartRefreshLayout.finish(loadType, false, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when removeAllAd has already destroyed and nulled the strategy, so destroy does
        // not run twice.
        if (mStrategy != null) {
            mStrategy.resetConfig();
            mStrategy.destroy();
        }
    }

    private void shareVideo(NewsListBean bean) {
    }


    @Override
    protected String getPageName() {
        return "视频列表页";
    }

    @Override
    protected boolean noPageStatistics() {
        return true;
    }

    /**
     * The category id travels in the arguments bundle under "category_id", which initView reads
     * back. Unlike a constructor parameter, the bundle survives the fragment being recreated.
     */
    public static HomeVideoFragment getInstance(String categoryId) {
        Bundle args = new Bundle();
        args.putString("category_id", categoryId);

        HomeVideoFragment fragment = new HomeVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
