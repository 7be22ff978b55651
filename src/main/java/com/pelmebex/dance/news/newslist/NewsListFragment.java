/*
 * Shows one category's news as a pull-to-refresh list with ad slots mixed in. Refresh and
 * load-more gestures call the presenter, which answers through onLoadNewListSuccess or
 * onLoadNewListFailed. Each page is wrapped into NewsWithAdBean rows and added to mNewsList, which
 * the adapter displays. When ads are enabled, the rows are then handed to the ad position
 * strategy, whose callback redraws or removes rows as ads render or close. The category id comes
 * from the arguments set by newInstance and is read in loadData, which starts the first refresh.
 */
package com.pelmebex.dance.news.newslist;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brisafen.adadapter_controller.information.position.BaseInformationAdLoadPositionStrategy;
import cn.brisafen.adadapter_controller.information.position.OffsetInformationAdLoadPositionStrategy;
import cn.brisafen.adadapter_controller.information.position.OnInformationAdLoadCallback;

import com.pelmebex.dance.R;
import com.pelmebex.dance.news.adapter.NewsListAdapter;
import com.pelmebex.dance.news.adapter.NewsWithAdBean;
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

public class NewsListFragment extends AbstractBaseFragment<NewsListContract.View, NewsListPresenter> implements NewsListContract.View {
    /**
     * Argument key for the category id read in loadData.
     */
    public static final String EXTRA_KEY_TYPE_ID = "extra_key_type_id";
    @BindView(R.id.mRvNewsList)
    RecyclerView mRvNewsList;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;
    private String mCategoryId;
    private NewsListAdapter mNewsListAdapter;
    /**
     * Handed to the adapter in initRecyclerView and to the strategy's loadAd. It is edited in
     * place rather than replaced.
     */
    private List<NewsWithAdBean> mNewsList;
    /**
     * Null once ads are switched off; each use below checks for that.
     */
    private BaseInformationAdLoadPositionStrategy<NewsWithAdBean> mStrategy;

    @Override
    protected NewsListPresenter createPresenter() {
        return new NewsListPresenter();
    }

    @Override
    protected int getContentView() {
        return R.layout.frg_news_list;
    }

    @Override
    protected String getPageName() {
        return "文章列表页";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built with ad offset 5 and initial last position -1. The callback uses mNewsListAdapter,
        // so ads must not render before initRecyclerView has run.
        mStrategy = new OffsetInformationAdLoadPositionStrategy.Builder<>(
                App.getLifecycleActivity(requireActivity()),
                NewsWithAdBean.class
        ).setAdOffset(5).setInitLastPos(-1)
                .setOnInformationAdLoadCallback(new OnInformationAdLoadCallback() {
                    @Override
                    public void onRenderUI() {
                        LogUtils.d("广告渲染");
                        mNewsListAdapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onAdClick(int adPosition) {
                    }
                    @Override
                    public void onAdClose(int adPosition) {
                        // Ad positions count list rows only, so the adapter's header count is
                        // added; e.g. ad 6 with one header removes adapter item 7.
                        mNewsListAdapter.notifyItemRemoved(
                                adPosition + mNewsListAdapter.getHeaderLayoutCount()
                        );
                    }
                }).build();
    }

    @Override
    protected void initView() {
        mNewsList = new ArrayList<>();
        initSmartRefreshLayout();
        initRecyclerView();

        //是否关闭全部广告
        if(!App.ALL_AD_SHOW){
            removeAllAd();
        }
    }

    /**
     * Drops ad rows from mNewsList and destroys the strategy. With mStrategy null, later pages
     * load no ads.
     */
    private void removeAllAd() {
        Iterator<NewsWithAdBean> iterator = mNewsList.iterator();
        while (iterator.hasNext()) {
            NewsWithAdBean bean = iterator.next();
            // 1074 is the item type of an ad entry
            if(bean.getItemType() == 1074){
                iterator.remove();
            }
        }
        if(mStrategy != null) {
            mStrategy.resetConfig();
            mStrategy.destroy();
            mStrategy = null;
        }
    }

    private void initSmartRefreshLayout() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.onLoadMore(mCategoryId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.onRefresh(mCategoryId);
            }
        });
    }

    @Override
    protected void loadData() {
        // Must be read before autoRefresh, which triggers the listener's onRefresh with
        // mCategoryId.
        mCategoryId = getArguments().getString(EXTRA_KEY_TYPE_ID);
        mSmartRefreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        mNewsListAdapter = new NewsListAdapter(NewsListFragment.this);
        mRvNewsList.setLayoutManager(new LinearLayoutManager(activity));
        mRvNewsList.setAdapter(mNewsListAdapter);
        mNewsListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Rows whose wrapped news bean is null do not open the detail page.
            NewsListBean data = mNewsListAdapter.getItem(position).getItem();
            if (data == null) {
                return;
            }
            NewsDetailActivity.start(activity, data);
        });
        mNewsListAdapter.setNewData(mNewsList);
    }

    public static NewsListFragment newInstance(String typeId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_KEY_TYPE_ID, typeId);
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLoadNewListSuccess(int loadType, List<NewsListBean> newsListBeans) {
        // A refresh replaces the rows and resets the strategy before placing ads across the whole
        // list. Load-more appends and has the strategy place ads over the grown list.
        if (loadType == NewsListPresenter.LOAD_TYPE_REFRESH) {
            mNewsList.clear();
            mNewsList.addAll(convertAdList(newsListBeans));
            if(mStrategy != null && AdLoadUtils.getInstance().isAdSwitch()) {
                mStrategy.resetConfig();
                mStrategy.loadAd(mNewsList);
            }
            mNewsListAdapter.notifyDataSetChanged();
            mSmartRefreshLayout.finish(NewsListPresenter.LOAD_TYPE_REFRESH, true, false);
        } else {
            mNewsList.addAll(convertAdList(newsListBeans));
            if(mStrategy != null && AdLoadUtils.getInstance().isAdSwitch()) {
                mStrategy.loadAd(mNewsList);
            }
            mNewsListAdapter.notifyDataSetChanged();
            // The last argument is true only when a load-more page came back empty; e.g. three
            // rows gives false, zero gives true.
            mSmartRefreshLayout.finish(loadType, true, newsListBeans.size() == 0);
        }
    }

    @Override
    public void onLoadNewListFailed(int loadType) {
        mSmartRefreshLayout.finish(loadType, false, false);
    }

    /**
     * Wraps each news item in its own row, keeping order; an empty input gives an empty list.
     */
    private List<NewsWithAdBean> convertAdList(List<NewsListBean> newsList){
        List<NewsWithAdBean> list = new ArrayList<>();
        for (int index = 0; index < newsList.size(); index++){
            NewsWithAdBean withAdBean = new NewsWithAdBean(newsList.get(index));
            list.add(withAdBean);
        }
        return list;
    }
}
