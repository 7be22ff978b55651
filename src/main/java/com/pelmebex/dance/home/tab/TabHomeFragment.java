/*
 * Hosts the home tab. When loading starts, it asks the presenter for an update check and the video
 * channel list, then builds one HomeVideoFragment page per channel inside a ViewPager tied to a
 * sliding tab bar. The update dialog and the sport reminder are chained, because dismissing the
 * dialog triggers the presenter's reminder check. Each time the tab becomes visible to the user,
 * that is reported to the tracking helper.
 */
package com.pelmebex.dance.home.tab;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelmebex.dance.R;
import com.pelmebex.dance.home.video.HomeVideoFragment;
import com.pelmebex.dance.news.data.bean.NewsChannel;
import com.pelmebex.dance.sport.DiarySportRemindDialog;
import com.pelmebex.dance.support.TrackHelper;
import com.pelmebex.dance.support.update.download.DownloadService;
import com.pelmebex.dance.support.widget.dialog.ModernDialog;
import com.brisafen.support.adapter.SimpleFragmentPagerAdapter;
import com.brisafen.support.mvp.AbstractBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TabHomeFragment extends AbstractBaseFragment<TabHomeContract.View, TabHomePresenter> implements TabHomeContract.View {

    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    private List<SimpleFragmentPagerAdapter.SimplePagerBean> mPagerList;
    private SimpleFragmentPagerAdapter mVpAdapter;
    private DiarySportRemindDialog mSportReminderDialog;

    @Override
    protected int getContentView() {
        return R.layout.frg_tab_home;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {
        // The update check runs first and always ends by moving on to the reminder check; the
        // channel list loads independently of both.
        mPresenter.checkUpdate();
        mPresenter.fetchHomeVideoList();
    }

    @Override
    public void showUpdateDialog(String dialogMsg, String apkUrl) {
        try {
            // requireContext throws IllegalStateException once the fragment is detached, and the
            // outer catch then drops the dialog instead of crashing. Dismissing the dialog hands
            // control back to the presenter's reminder check.
            new ModernDialog.Builder(requireContext())
                    .setTitle("发现新版本")
                    .setContent(dialogMsg)
                    .setCancelable(false)
                    .setPositiveText("立刻更新", () -> {
                        // 开启更新服务
                        try {
                            // DownloadService receives the APK URL under the extra key
                            // "downLoadUrl", so the service must read it under that same name.
                            Intent intent = new Intent(requireContext(), DownloadService.class);
                            intent.putExtra("downLoadUrl", apkUrl);
                            requireActivity().startService(intent);
                        } catch (ActivityNotFoundException a) {
                        }
                    })
                    .setNegativeText("取消", () -> {

                    })
                    .setOnDismissListener(dialog -> mPresenter.checkSportRemind())
                    .build().show();
        }catch (IllegalStateException ignored){

        }


    }

    @Override
    public void showSportReminderDialog() {
    }

    @Override
    protected TabHomePresenter createPresenter() {
        return new TabHomePresenter();
    }

    @Override
    public void showVideoList(List<NewsChannel> videoList) {
        // The page list and adapter are rebuilt from scratch on each call; an empty channel list
        // gives a pager with no pages.
        mPagerList = new ArrayList<>();
        for (NewsChannel channel : videoList) {
            mPagerList.add(new SimpleFragmentPagerAdapter.SimplePagerBean(HomeVideoFragment.getInstance(channel.getId()), channel.getTitle()));
        }
        mVpAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), mPagerList);
        mViewPager.setAdapter(mVpAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby channels does not recreate their fragments.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setCurrentTab(0);
    }


    @Override
    protected String getPageName() {
        return "首页Tab页";
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            TrackHelper.track(getContext(), "home_video_show");
        }
    }

}
