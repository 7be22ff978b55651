/*
 * FragmentPagerAdapter over a list of beans, each pairing a ready-made fragment with its title.
 * The count, the item and the title are all read by position from the same list.
 */
package com.brisafen.support.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of fixed fragments; each page's title comes from its bean.
 */
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<SimplePagerBean> mPagers;

    public SimpleFragmentPagerAdapter(FragmentManager fm, List<SimplePagerBean> pagers) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the older behavior: fragments are told of page
        // changes through setUserVisibleHint instead of having off-screen pages held below
        // RESUMED.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        mPagers = pagers;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment stored in the bean is returned as is; FragmentPagerAdapter asks for it only
        // when no fragment for that position is attached yet.
        return mPagers.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return mPagers.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPagers.get(position).getTitle();
    }

    public static class SimplePagerBean {
        private final Fragment fragment;
        private final String title;

        public SimplePagerBean(Fragment fragment, String title) {
            this.fragment = fragment;
            this.title = title;
        }

        public Fragment getFragment() {
            return fragment;
        }

        public String getTitle() {
            return title;
        }
    }
}
