/*
 * Shows viewing history in a ViewPager that holds one video page. The title bar's right action
 * clears history by finding the fragment on the current page and calling clickClearHistory on it.
 * Which call is made depends on which history contract that fragment implements.
 */
package com.pelmebex.dance.mine.history;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.pelmebex.dance.R;
import com.pelmebex.dance.mine.history.base.HistoryContentContract;
import com.pelmebex.dance.mine.history.video.HistoryVideoContract;
import com.pelmebex.dance.mine.history.video.HistoryVideoFragment;
import com.brisafen.support.adapter.SimpleFragmentPagerAdapter;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.widget.TitleBar;

import java.util.Arrays;

public class HistoryActivity extends AbstractBaseActivity<HistoryContract.View, HistoryPresenter> implements HistoryContract.View {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.vp_history)
    ViewPager mVpHistory;

    /**
     * Built in initView; clickClearHistory uses it to reach the fragment on the current page.
     */
    private SimpleFragmentPagerAdapter mVpAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.act_history;
    }

    @Override
    protected HistoryPresenter createPresenter() {
        return new HistoryPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // A single page, a HistoryVideoFragment titled "视频" (video).
        mVpAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), Arrays.asList(
                new SimpleFragmentPagerAdapter.SimplePagerBean(new HistoryVideoFragment(), "视频")));
        mVpHistory.setAdapter(mVpAdapter);

        mTitleBar.setOnChildClickListener(new TitleBar.OnChildClickListener() {
            @Override
            public void onRightViewClick() {
                clickClearHistory();
            }

            @Override
            public void onRightImgViewClick(boolean checked) {

            }
        });
    }

    private void clickClearHistory() {
        // Asks the adapter for the fragment at the current position rather than keeping a
        // reference to it.
        Fragment fragment = (Fragment) mVpAdapter.instantiateItem(mVpHistory, mVpHistory.getCurrentItem());
        // A tap while the fragment is not resumed is ignored.
        if (!fragment.isResumed()) {
            return;
        }
        // The content contract is checked first; a fragment implementing neither contract is left
        // untouched.
        if (fragment instanceof HistoryContentContract.View) {
            ((HistoryContentContract.View) fragment).clickClearHistory();
        } else if (fragment instanceof HistoryVideoContract.View) {
            ((HistoryVideoContract.View) fragment).clickClearHistory();
        }
    }

}
