/*
 * A horizontally scrolling tab strip. Each tab is an inflated item with a title and a selection
 * indicator, stored in a SparseArray keyed by its index, and that index is also the tab view's id.
 * A click reports the id to the listener and moves a bound ViewPager. The pager's page-selected
 * callback scrolls the strip to centre that tab and restyles every tab. setViewPager builds tabs
 * from the adapter's page titles when none exist, and reset clears the tabs and unbinds from the
 * pager.
 */
package com.pelmebex.dance.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelmebex.dance.R;
import com.brisafen.support.utils.ScreenUtils;

/**
 * @Description 仿tablayout写的
 */
public class TabLayout extends HorizontalScrollView implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    private Context mContext;
    private LinearLayout mTabsContainer;
    /**
     * Read in addNewTab, so setTabSpaceEqual only affects tabs added after it is called.
     */
    private boolean mTabSpaceEqual;
    /**
     * Index for the next tab; it doubles as that tab's view id.
     */
    private int mTabCount;
    private ViewPager mViewPager;
    private int tabViewPadding;
    private SparseArray<TabViewHolder> mViewHolders;
    private OnTabListener mOnTabListener;

    /**
     * Both sizes are in scaled pixels, because setTextSize(float) uses sp.
     */
    private int mTabTvUnSelectedSize = 13;

    private int mTabTvSelectedSize = 17;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // 10dp serves as the strip's horizontal padding and, in non-equal mode, as the padding on
        // each side of a tab.
        tabViewPadding = dip2px(10f);
        mTabsContainer = new LinearLayout(context);
        mViewHolders = new SparseArray<>();
        // A HorizontalScrollView holds a single child, so every tab goes into this LinearLayout.
        addView(mTabsContainer, new FrameLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setPadding(tabViewPadding, 0, tabViewPadding, 0);
        // Lets tabs draw into the padding area while the strip scrolls.
        setClipToPadding(false);
    }

    public void addNewTab(String title) {
        TabViewHolder holder = new TabViewHolder(mContext, R.layout.tablayout_item);
        // The holder is stored under the current count, the id is set to that count, and then the
        // count is incremented, so keys and ids run 0, 1, 2 and so on.
        mViewHolders.put(mTabCount, holder);
        holder.mTabView.setId(mTabCount++);
        holder.mTabView.setOnClickListener(this);
        // The text is measured with the item's paint. For a 60px title at density 3, the padding
        // is 30px and the tab width is 60 + 60 = 120px.
        float tabTextWidth = holder.mTvTab.getPaint().measureText(title);
        holder.mTvTab.setText(title);
        // In equal mode each tab has zero width and weight 1, so the tabs share the width, which
        // setFillViewport stretches to the viewport.
        LinearLayout.LayoutParams layoutParams = mTabSpaceEqual ?
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams((int) (tabTextWidth + tabViewPadding * 2),
                ViewGroup.LayoutParams.MATCH_PARENT);
        mTabsContainer.addView(holder.mTabView, layoutParams);
        // Restyles every tab with index 0 marked as selected.
        updateTabViewStyle(0);
    }

    public void addNewTab(String... titles) {
        for (String title : titles) {
            addNewTab(title);
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnTabListener != null) {
            // The listener gets the index before the pager moves. setCurrentItem then leads to
            // onPageSelected if the page changes.
            mOnTabListener.onTabSelectedListener(v.getId());
        }
        if (mViewPager != null) {
            mViewPager.setCurrentItem(v.getId());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        navigationToLocation(position);
        updateTabViewStyle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setOnTabListener(OnTabListener onTabListener) {
        mOnTabListener = onTabListener;
    }

    private void navigationToLocation(int index) {
        // getLeft and the measured width are only meaningful after layout. The target centres the
        // tab on the screen: left 400, width 120 and screen 1080 give 400 + 60 - 540 = -80, which
        // smoothScrollTo clamps to the scroll range.
        View currentNavigationView = mTabsContainer.getChildAt(index);
        int currentNavigationViewLeft = currentNavigationView.getLeft();
        int currentNavigationViewWidth = currentNavigationView.getMeasuredWidth();
        int targetScrollX = currentNavigationViewLeft + currentNavigationViewWidth / 2 -
                ScreenUtils.getScreenWidth(mContext) / 2;
        smoothScrollTo(targetScrollX, 0);
    }


    private void updateTabViewStyle(int selectedLocation) {
        // Looks up keys 0 to size-1, which relies on the keys being contiguous from 0.
        for (int i = 0; i < mViewHolders.size(); i++) {
            TabViewHolder holder = mViewHolders.get(i);
            boolean isSelected = selectedLocation == i;
            holder.mTvTab.setTextSize(isSelected ? mTabTvSelectedSize : mTabTvUnSelectedSize);
            holder.mTvTab.getPaint().setFakeBoldText(isSelected);
            holder.mIvSelected.setVisibility(isSelected? View.VISIBLE : View.GONE);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        // Throws if either the pager or its adapter is null.
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        mViewPager = viewPager;
        // Removing before adding keeps the listener from being registered twice when the same
        // pager is bound again.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        // Tabs are only built when none exist; tabs added earlier are kept even if the adapter's
        // count differs. A null page title becomes the text "null" through String.valueOf.
        if (mTabCount == 0) {
            PagerAdapter adapter = viewPager.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                addNewTab(String.valueOf(adapter.getPageTitle(i)));
            }
        }
        updateTabViewStyle(mViewPager.getCurrentItem());
    }

    public TextView getTabTextView(int index) {
        // The index must exist; SparseArray.get returns null for a missing key.
        return mViewHolders.get(index).mTvTab;
    }

    public ImageView getTabImageView(int position) {
        return mViewHolders.get(position).mIvSelected;
    }

    public void reset() {
        // The pager reference is kept but its listener is removed, so setViewPager must be called
        // again to rebind and rebuild.
        mTabCount = 0;
        mViewHolders.clear();
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mTabsContainer.removeAllViews();
    }

    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. For example, 10dp at density 2.625 gives 26.25 +
        // 0.5, which truncates to 26.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        mTabSpaceEqual = tabSpaceEqual;
        setFillViewport(true);
    }

    static class TabViewHolder {
        View mTabView;
        TextView mTvTab;
        ImageView mIvSelected;

        public TabViewHolder(Context context, int tabLayoutItem) {
            // Inflated without a parent, so the item root's XML layout params are ignored;
            // addNewTab supplies its own.
            mTabView = LayoutInflater.from(context).inflate(tabLayoutItem, null);
            mTvTab = mTabView.findViewById(R.id.tv_tab_title);
            mIvSelected = mTabView.findViewById(R.id.iv_selected);
        }
    }

    public interface OnTabListener {
        void onTabSelectedListener(int position);
    }
}
