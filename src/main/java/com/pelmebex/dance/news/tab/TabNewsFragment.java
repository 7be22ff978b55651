/*
 * Article tab fragment that creates a NewsPresenter and asks it for channel titles in loadData.
 * When the list comes back through showNewsTitleList, it builds a ViewPager of per-channel pages
 * and links the sliding tab strip to it. Both views are filled in by TabNewsFragment_ViewBinding.
 */
package com.pelmebex.dance.news.tab;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelmebex.dance.R;
import com.pelmebex.dance.news.adapter.NewsTypeAdapter;
import com.pelmebex.dance.news.data.bean.NewsChannel;
import com.brisafen.support.mvp.AbstractBaseFragment;

import java.util.List;

/**
 * 文章Tab页
 */
public class TabNewsFragment extends AbstractBaseFragment<NewsContract.View, NewsPresenter> implements NewsContract.View {

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;


    @Override
    protected NewsPresenter createPresenter() {
        return new NewsPresenter();
    }

    @Override
    protected int getContentView() {
        return R.layout.frg_tab_news;
    }

    @Override
    protected String getPageName() {
        return "文章Tab页";
    }

    @Override
    protected void initView() {
        initTabLayout();
    }

    @Override
    protected void loadData() {
        mPresenter.loadNewsTitles();
    }

    @Override
    public void showNewsTitleList(List<NewsChannel> mChannels) {
        // Each call builds a fresh adapter from the given list. It uses the child fragment
        // manager, so the channel pages are nested inside this fragment.
        mViewPager.setAdapter(new NewsTypeAdapter(getChildFragmentManager(), mChannels));
        //预加载3个
        mViewPager.setOffscreenPageLimit(3);
        // The strip is linked only after the adapter is set, so it builds its tabs from the new
        // adapter's pages; the first tab is then selected.
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setCurrentTab(0);
    }

    private void initTabLayout() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
