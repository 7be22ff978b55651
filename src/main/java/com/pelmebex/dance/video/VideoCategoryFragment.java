/*
 * Shows the home video channels as a tab strip over a pager, with one list page per channel that
 * the presenter delivers. loadData starts the update check, which leads to the sport reminder once
 * any update dialog is dismissed or when none is shown. Once the A/B config is ready, loadData
 * also asks the presenter for the test result, and the presenter then loads channels and calls
 * initChannel. initChannel builds the pages, wires tab tracking and, on first launch only, shows a
 * swipe guide; removing the guide plays a short pager nudge. Visibility changes are posted as
 * VideoChangeEvent, and the static isAbHasText holds the A/B outcome the presenter sets.
 */
package com.pelmebex.dance.video;

import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.shanbei.top.ui.home.ShaPosterFragment;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelmebex.dance.R;
import com.pelmebex.dance.abtest.tab.data.AbTestRepository;
import com.pelmebex.dance.abtest.tab.data.VideoChangeEvent;
import com.pelmebex.dance.fullscreenvideo.VideoListPageFactory;
import com.pelmebex.dance.model.video.bean.ChannelBean;
import com.pelmebex.dance.sport.DiarySportRemindDialog;
import com.pelmebex.dance.support.HomeABCTestHelp;
import com.pelmebex.dance.support.TrackHelper;
import com.pelmebex.dance.support.event.BottomTabSelectedEvent;
import com.pelmebex.dance.support.update.download.DownloadService;
import com.pelmebex.dance.support.widget.dialog.ModernDialog;
import com.pelmebex.dance.video.list.VideoListFragment;
import com.brisafen.support.adapter.SimpleFragmentPagerAdapter;
import com.brisafen.support.mvp.AbstractBaseFragment;
import com.brisafen.support.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VideoCategoryFragment extends AbstractBaseFragment<VideoCategoryContract.View, VideoCategoryPresenter>
        implements VideoCategoryContract.View {

    /**
     * Preference key for the first-open flag read in initShowVideo; a missing key counts as true.
     */
    private static final String IS_ONE_OPEN_VIDEO = "isOneOpenVideo";
    public static boolean isVoiceOpen = false;
    /**
     * Static, so every instance shares it; the presenter writes it from the A/B result before it
     * loads the channel list.
     */
    public static boolean isAbHasText = false;
    /**
     * When true, page 0 is tracked only through onPageSelected and is skipped by the tab click
     * tracker.
     */
    private boolean isHasKSFragment;
    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.iv_reward_top)
    ImageView ivRewardTop;
    /**
     * Assigned only in initChannel, so it is null until the channel list arrives; releaseVideo and
     * the tab listener both rely on it.
     */
    private List<SimpleFragmentPagerAdapter.SimplePagerBean> mPagerList;
    private SimpleFragmentPagerAdapter mVpAdapter;
    /**
     * Kept so onDestroy can cancel a nudge animation that is still running.
     */
    private ValueAnimator pageAnimator;
    private DiarySportRemindDialog mSportReminderDialog;

    @Override
    protected VideoCategoryPresenter createPresenter() {
        return new VideoCategoryPresenter();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_video_category;
    }

    @Override
    protected String getPageName() {
        return "首页视频频道页";
    }

    @Override
    protected void initView() {
        initContentPage();
        initRewardView();
    }

    @Override
    protected void loadData() {
        // The update check and the A/B config init run side by side; channels are loaded only from
        // the presenter's A/B callback, so the pager stays empty until that finishes.
        mPresenter.checkUpdate();
        HomeABCTestHelp.getInstance().initPlayABCConfig(getActivity(), new HomeABCTestHelp.OnInitABCConfigCallBack() {
            @Override
            public void onComplete() {
                mPresenter.resultAbTest();
            }
        });
    }

    @Override
    public void initChannel(List<ChannelBean> list) {
        // Each call builds a fresh list and adapter, one page per channel in list order, with the
        // channel name as the tab title.
        mPagerList = new ArrayList<>();
        for (ChannelBean bean : list) {
            mPagerList.add(new SimpleFragmentPagerAdapter.SimplePagerBean(VideoListPageFactory.createVideoListFragment(bean), bean.getName()));
        }
        mVpAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), mPagerList);
        mViewPager.setAdapter(mVpAdapter);
        // A limit equal to the channel count keeps every page's fragment alive while swiping; with
        // five channels, all four off-screen pages stay created. An empty list gives 0, which
        // ViewPager raises to its minimum of 1.
        mViewPager.setOffscreenPageLimit(mPagerList.size());
        // The strip is bound after the adapter is set so it can read the page titles, and then
        // both views are reset to the first page.
        mTabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        mTabLayout.setCurrentTab(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting page 0, by swipe or tap, counts as a display event only when
                // isHasKSFragment is true.
                if (position == 0 && isHasKSFragment) {
                    TrackHelper.track(getContext(), "top_tab_selected_display");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // In that case page 0 is left out here, because onPageSelected already tracks it.
                if (position == 0 && isHasKSFragment) {
                    return;
                }
                // The bounds check stops a stray position from throwing; the tab's title is sent
                // as the type, so tapping the third tab sends that channel's name.
                if (position >= 0 && position < mPagerList.size()) {
                    Map<String, Object> map = new HashMap<>(1);
                    map.put("type", mPagerList.get(position).getTitle());
                    TrackHelper.track(activity.getApplicationContext(), "top_tab_click", map);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        initShowVideo();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This and onResume both post the visibility, so listeners hear of pager switches and of
        // returns from the background; onResume reuses the current hint.
        super.setUserVisibleHint(isVisibleToUser);
        EventBus.getDefault().post(new VideoChangeEvent(isVisibleToUser));
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().post(new VideoChangeEvent(getUserVisibleHint()));
    }

    @Override
    public void showUpdateDialog(String message, String apkUrl) {
        try {
            // requireContext and requireActivity throw IllegalStateException when the fragment is
            // detached, and the outer catch then drops the dialog.
            new ModernDialog.Builder(requireContext())
                    .setTitle("发现新版本")
                    .setContent(message)
                    .setCancelable(false)
                    .setPositiveText("立刻更新", () -> {
                        try {
                            // Starts the download service with the apk URL under the downLoadUrl
                            // extra.
                            Intent intent = new Intent(requireContext(), DownloadService.class);
                            intent.putExtra("downLoadUrl", apkUrl);
                            requireActivity().startService(intent);
                        } catch (ActivityNotFoundException ignored) {
                        }
                    })
                    .setNegativeText("取消", () -> {
                    })
                    .setOnDismissListener(dialog -> {
                        // The dialog can't be cancelled, so it closes only through a button, and
                        // either button leads here, so the sport reminder check always follows the
                        // update prompt.
                        mPresenter.checkSportRemind();
                    })
                    .build()
                    .show();
        } catch (IllegalStateException ignored) {
        }

    }

    /**
     * Needs initChannel to have run, because it iterates mPagerList. Only the first page whose
     * fragment reports itself visible is considered, and the loop stops there even when that page
     * is not a VideoListFragment.
     */
    public void releaseVideo() {
        for (SimpleFragmentPagerAdapter.SimplePagerBean pagerBean : mPagerList) {
            if (pagerBean.getFragment().getUserVisibleHint()) {
                if (pagerBean.getFragment() instanceof VideoListFragment) {
                    ((VideoListFragment) pagerBean.getFragment()).releaseVideo();
                }
                break;
            }
        }
    }

    public void initRewardView() {
        // The flag is read once when the view is built; the click handler reads it again before
        // tracking.
        if (AbTestRepository.isShowReward) {
            ivRewardTop.setVisibility(View.VISIBLE);
            ivRewardTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AbTestRepository.isShowReward) {
                        TrackHelper.track("home_page_welfare_icon_click");
                    }
                    // Posts a BottomTabSelectedEvent naming the poster fragment's class on the
                    // event bus; the tracking above fires only while the flag still holds.
                    EventBus.getDefault().post(new BottomTabSelectedEvent(ShaPosterFragment.class));
                }
            });
        } else {
            ivRewardTop.setVisibility(View.GONE);
        }
    }

    public void initShowVideo() {
        // Defaults to true, so a fresh install shows the guide; the flag is written false before
        // the guide appears, so it shows once even if the guide is interrupted.
        boolean isOneOpenVideo = SPUtil.getBoolean(IS_ONE_OPEN_VIDEO, true);
        if (isOneOpenVideo) {
            SPUtil.putBoolean(IS_ONE_OPEN_VIDEO, false);
            initGuide();
        }
    }

    private void initGuide() {
        Animation enterAnimation = new AlphaAnimation(0f, 1f);
        // Both fades last 300 ms, and fill-after keeps the final alpha rather than snapping back.
        enterAnimation.setDuration(300);
        enterAnimation.setFillAfter(true);

        Animation exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(300);
        exitAnimation.setFillAfter(true);
        // Black with alpha 190 of 255, about 75% opaque, drawn behind the guide page.
        int color = Color.argb(190, 0, 0, 0);
        NewbieGuide.with(getActivity())
                .setLabel("recipe_video_list_page")
                .alwaysShow(true)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // Removing the guide starts the pager nudge.
                        guideOnOffsetAnimator();

                    }
                })
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.video_page_guide)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                ImageView image = view.findViewById(R.id.image_gif);
                                // Loads the bundled GIF into the guide layout's image view once
                                // the page is inflated.
                                Glide.with(image.getContext()).asGif().load(R.mipmap.zuoyouswiper).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(image);
                            }
                        }).setBackgroundColor(color)
                        .setEnterAnimation(enterAnimation)
                        .setExitAnimation(exitAnimation)
                )
                .show();
    }

    public void guideOnOffsetAnimator() {
        // Called from the guide callback, which can fire after the views are unbound; unbind sets
        // mViewPager to null.
        if (mViewPager == null) {
            return;
        }
        // The offsets are added to the scroll position captured at the start, so the nudge returns
        // to where it began.
        final int scrollX = mViewPager.getScrollX();
        // Keyframes 0, -200, 0 over 1.5 s: starting from scrollX 0, the pager scrolls to -200 px
        // around the midpoint and then back to 0.
        pageAnimator = ValueAnimator.ofInt(0, -200, 0);
        pageAnimator.setDuration(1500);
        pageAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                // Checked on every frame, because the views may be cleared while the animation
                // runs.
                if (mViewPager != null) {
                    mViewPager.setScrollX(scrollX + currentValue);
                }
            }
        });
        pageAnimator.start();
    }

    @Override
    public void onDestroy() {
        // Cancelling before super stops further frames from touching the pager after teardown.
        if (pageAnimator != null) {
            pageAnimator.cancel();
        }
        super.onDestroy();
    }

    private void initContentPage() {

    }

    @Override
    public void showSportReminderDialog() {

    }
}
