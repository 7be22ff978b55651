/*
 * Supplies one page per news channel: each page is a new NewsListFragment built from the channel's
 * id, and the page title is the channel's title, both read by position from the list passed in.
 */
package com.pelmebex.dance.news.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelmebex.dance.news.data.bean.NewsChannel;
import com.pelmebex.dance.news.newslist.NewsListFragment;

import java.util.List;

public class NewsTypeAdapter extends FragmentStatePagerAdapter {
    private List<NewsChannel> mLists;

    public NewsTypeAdapter(FragmentManager fm, List<NewsChannel> lists) {
        super(fm);
        mLists = lists;
    }

    @Override
    public Fragment getItem(int position) {
        return NewsListFragment.newInstance(mLists.get(position).getId());
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mLists.get(position).getTitle();
    }
}
