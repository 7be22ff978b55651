/*
 * MainActivity is the home screen: a ViewPager holding four bottom tabs, which are video, course,
 * a third slot and mine. The third slot holds either a collection list or a reward fragment,
 * depending on an A/B flag. Tab selection runs from clicks, EventBus events, A/B results and the
 * "jump_url" intent extra, and all of it goes through setCurrentTab. setCurrentTab keeps the pager
 * page and the highlighted bottom views in step. The activity also reports analytics events, times
 * how long the third tab stays open, loads an interstitial ad when the ad switch allows it, and
 * starts a video upload flow. A back press either shows an evaluation dialog once or asks for a
 * second press to exit.
 */
package com.pelmebex.dance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brisafen.adadapter_controller.interstitial.BaseInterstitialAdStrategy;
import cn.brisafen.adadapter_controller.support.AdManger;
import cn.shanbei.top.ShanBeiSDK;
import cn.shanbei.top.ui.home.ShaPosterFragment;
import cn.shanbei.top.ui.imp.ShanBeiDialogCallback;
import cn.shanbei.top.utils.AppUtils;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;
import com.dalletia.permission.XCSUPermissionRequest;
import com.ecook.adsdk.support.base.IEcokInterstitialAd;
import com.ecook.mcabtest.MCABTestManager;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelmebex.dance.abtest.tab.data.AbTestRepository;
import com.pelmebex.dance.abtest.tab.data.MainTabTimeBean;
import com.pelmebex.dance.abtest.tab.data.bean.TabAbTestBean;
import com.pelmebex.dance.collect.CollectFragment;
import com.pelmebex.dance.home.tab.TabHomeFragment;
import com.pelmebex.dance.mine.tab.newland.TabMineFragment;
import com.pelmebex.dance.mine.upload.dialog.ChooseVideoTypeDialog;
import com.pelmebex.dance.mine.upload.local.UploadContentActivity;
import com.pelmebex.dance.mine.upload.net.UploadNetVideoActivity;
import com.pelmebex.dance.model.LoginManager;
import com.pelmebex.dance.model.local.EvaluteRepository;
import com.pelmebex.dance.support.Config;
import com.pelmebex.dance.support.InitApplicationUtils;
import com.pelmebex.dance.support.SchemeManager;
import com.pelmebex.dance.support.TrackHelper;
import com.pelmebex.dance.support.event.BottomTabSelectedEvent;
import com.pelmebex.dance.support.event.LogoutEvent;
import com.pelmebex.dance.support.manager.UserManager;
import com.pelmebex.dance.support.utils.GlideEngine;
import com.pelmebex.dance.support.widget.dialog.EvaluateDialog;
import com.pelmebex.dance.support.widget.dialog.NetConnectDialog;
import com.pelmebex.dance.utils.AdLoadUtils;
import com.pelmebex.dance.video.VideoCategoryFragment;
import com.pelmebex.dance.video.teaching.VideoTeacherFragment;
import com.brisafen.base.AbstractActivity;
import com.brisafen.http.net.disposables.Disposable;
import com.brisafen.support.utils.LogUtils;
import com.brisafen.support.utils.MachineManager;
import com.brisafen.support.utils.NetworkUtils;
import com.brisafen.support.utils.ToastUtil;
import com.brisafen.support.widget.NoScrollViewPager;
import com.brisafen.support.widget.tab.BottomTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description 首页
 */
public class MainActivity extends AbstractActivity {

    /**
     * Created on the first back press that qualifies and then reused, so later shows use the same
     * dialog instance.
     */
    private EvaluateDialog mEvaluateDialog;

    /**
     * Request code passed to the picker's forResult in preloadUploadLocal and matched again in
     * onActivityResult; the two must stay equal.
     */
    public static final int CHOOSE_VIDEO = 24;
    /**
     * Set in onCreate and cleared in onDestroy, so other code that reads it sees null once this
     * activity is destroyed.
     */
    public static AppCompatActivity sInstance;
    public static int loadAdCount;
    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.img_tab_video)
    ImageView mImgTabVideo;
    @BindView(R.id.tv_tab_video)
    CheckedTextView mTvTabVideo;
    @BindView(R.id.img_tab_news)
    ImageView mImgTabNews;
    @BindView(R.id.tv_tab_news)
    CheckedTextView mTvTabNews;
    @BindView(R.id.img_tab_sport)
    ImageView mImgTabSport;
    @BindView(R.id.tv_tab_sport)
    CheckedTextView mTvTabSport;
    @BindView(R.id.img_tab_mine)
    ImageView mImgTabMine;
    @BindView(R.id.tv_tab_mine)
    CheckedTextView mTvTabMine;
    @BindView(R.id.img_tab_collect)
    ImageView mImgTabCollect;
    @BindView(R.id.tv_tab_collect)
    CheckedTextView mTvTabCollect;

    @BindView(R.id.iv_hot)
    ImageView mIvDot;

    /**
     * Open and close are driven by onPageSelected for page 2, and the accumulated value is read in
     * onPause.
     */
    private MainTabTimeBean mCookTimeBean = new MainTabTimeBean();

    /**
     * Rebuilt on every initBottomTabLayout call, with four entries in pager order. The pager
     * adapter and getFragmentIndexInBottomLayout both read this list.
     */
    private List<BottomTab<Fragment>> mTabs;

    /**
     * Time of the last back press that showed the exit toast, in System.currentTimeMillis units;
     * zero until the first press.
     */
    private long preTime;
    private ChooseVideoTypeDialog mChooseVideoTypeDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.act_main;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected boolean isSetHalfTransparentStatusBar() {
        return false;
    }

    /**
     * Counts a read for the evaluation logic, publishes the static instance and initialises login
     * before the A/B request goes out.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EvaluteRepository.countReadNumber();
        sInstance = this;

        LoginManager.getInstance().init(this, true);

        addAbTest();
    }

    /**
     * Fetches the "gcw_ab_d_test" experiment keyed by the device id and only reports which variant
     * arrived; it does not change any UI.
     */
    private void addAbTest(){
        MCABTestManager.getAbTestConfig("gcw_ab_d_test", MachineManager.instance().getNewMachine(this), true, new MCABTestManager.ABTestCallback() {
            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onSuccess(String json) {

                // An empty response sends no tracking event at all.
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                TabAbTestBean.GameStatusBean bean = new Gson().fromJson(json, TabAbTestBean.GameStatusBean.class);
                // A null parse result is reported as an empty "var" value rather than skipping the
                // event.
                String experimentVariable = bean == null ? "" : bean.getExperiment_variable();

                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("var", experimentVariable);
                TrackHelper.track(getApplicationContext(), "dev_gcw_ab_d_test_v2", map);

            }

            @Override
            public void onError(String errorMessage) {
                LogUtils.e("MCABTestManager", errorMessage);
            }
        });

    }

    /**
     * Decides the third tab's content. The variable "1" enables the reward layout. Any other
     * value, an empty response or an error rebuilds the default layout, and each path sets
     * AbTestRepository.isShowReward to match.
     */
    private void addBottomAbTest(){
        MCABTestManager.getAbTestConfig("gcw_jlcj_ab", AppUtils.getAppVersionName(this), true, new MCABTestManager.ABTestCallback() {
            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onSuccess(String json) {

                // An empty response is routed through onError so the default layout and flag are
                // applied in one place.
                if (TextUtils.isEmpty(json)) {
                    onError("");
                    return;
                }
                TabAbTestBean.GameStatusBean bean = new Gson().fromJson(json, TabAbTestBean.GameStatusBean.class);
                String experimentVariable = bean == null ? "" : bean.getExperiment_variable();
                if (experimentVariable.equals("1")) {
                    AbTestRepository.isShowReward = true;
                    initBottomTabLayout(true);
                } else {
                    AbTestRepository.isShowReward = false;
                    initBottomTabLayout(false);
                }

            }

            @Override
            public void onError(String errorMessage) {
                AbTestRepository.isShowReward = false;
                initBottomTabLayout(false);
                LogUtils.e("MCABTestManager", errorMessage);
            }
        });
    }

    /**
     * Runs after the view binding, so the tab views are available to initBottomTabLayout here.
     */
    @Override
    protected void initView() {
        // Registration is paired with unregister in onDestroy; the logout and tab-selection
        // subscribers only fire while registered.
        EventBus.getDefault().register(this);
        setSwipeBackEnable(false);
        InitApplicationUtils.getInstance().initDelay();

        // Starts in the non-reward state so the pager and the page-2 tracking agree before any A/B
        // result arrives.
        AbTestRepository.isShowReward = false;

        initBottomTabLayout(false);

        // Offline at startup only shows a notice; the tabs are still built.
        if (!NetworkUtils.isNetworkAvailable()) {
            NetConnectDialog netConnectDialog = new NetConnectDialog(this);
            netConnectDialog.show();
        }
    }

    @Override
    protected void initData() {
        initInterstitialAd();
    }

    /**
     * Consumes the "jump_url" extra, which can come from the launch intent or from onNewIntent,
     * and handles it once per value.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("SplashActivity", "MainActivity resume=");
        String url = getIntent().getStringExtra("jump_url");
        if (!TextUtils.isEmpty(url)) {
            //处理完 就移除
            getIntent().removeExtra("jump_url");
            // "exercise" maps to pager index 3, which setCurrentTab highlights as the mine tab;
            // any other URL goes to SchemeManager.
            if (url.equals("exercise")) {
                setCurrentTab(3);
            } else {
                SchemeManager.getInstance().jumpTo(this, url);
            }
        }
    }

    /**
     * Replaces the stored intent so that the onResume which follows reads the new jump_url instead
     * of the old one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * 初始化底部选项卡
     *
     * @param isShowReward：是否展示闪贝
     */
    private void initBottomTabLayout(boolean isShowReward) {

        // Returns when the bound views are not yet available, which leaves mTabs and the pager
        // unchanged.
        if (mTvTabCollect == null) {
            return;
        }

        // Fresh fragment instances are created on each call, except for
        // VideoTeacherFragment.getInstance and ShanBeiSDK.getShanBeiFragment, which are whatever
        // those factories return.
        mTabs = new ArrayList<>();
        Fragment fragment = new CollectFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromHome", true);
        fragment.setArguments(bundle);

        mTabs.add(new BottomTab<Fragment>(R.mipmap.tab_icon_shipin_sele, R.mipmap.tab_icon_me_def, getString(R.string.tab_video), new VideoCategoryFragment()));
        mTabs.add(new BottomTab<Fragment>(R.mipmap.tab_icon_shoucang_sele, R.mipmap.tab_icon_shoucang_def, getString(R.string.tab_course), VideoTeacherFragment.getInstance()));
        // In the reward variant, slot 2 holds the reward fragment, the sign-in and cash dialogs
        // are requested, and the collect button's background and label are swapped. The red dot
        // shows only while Config allows it.
        if (isShowReward) {
            //显示闪贝弹窗
            showShanBeiDialog();
            //替换底部图片和标签
            mTabs.add(new BottomTab<Fragment>(R.mipmap.tab_rewards, R.mipmap.tab_rewards, getString(R.string.tab_rewards), ShanBeiSDK.getShanBeiFragment()));
            mImgTabCollect.setBackground(getResources().getDrawable(R.drawable.selector_tab_rewards));
            mTvTabCollect.setText(getString(R.string.tab_rewards));

            if (Config.isEnableRedDot()) {
                //打开红点
                mIvDot.setVisibility(View.VISIBLE);
            }

        } else {
            //默认底部图片和标签
            mTabs.add(new BottomTab<Fragment>(R.mipmap.tab_icon_shoucang_sele, R.mipmap.tab_icon_shoucang_sele, getString(R.string.tab_collection), fragment));
            mTvTabCollect.setText(getString(R.string.tab_collection));
        }
        // The mine tab is always last, so with either variant the list order is video=0, course=1,
        // slot=2, mine=3.
        mTabs.add(new BottomTab<Fragment>(R.mipmap.tab_icon_me_sele, R.mipmap.tab_icon_me_def, getString(R.string.tab_mine), new TabMineFragment()));

        // Selects the first tab's highlight and then installs a new adapter over the freshly built
        // mTabs.
        setCurrentTab(0);
        initViewPager();
    }

    //初始化Viewpager
    private void initViewPager() {
        // Swiping is turned off, so the page changes only through setCurrentTab.
        mViewPager.setNoScroll(true);
        // getItem and getCount read mTabs at call time, so they reflect the list assigned by the
        // latest initBottomTabLayout.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mTabs.get(position).getData();
            }

            @Override
            public int getCount() {
                return mTabs.size();
            }
        });
        // With four pages and a limit of 2, sitting on page 0 keeps pages 1 and 2 alive but not
        // page 3. Sitting on page 1 or 2 keeps all four alive.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 2 starts the stay-time tracker and any other page stops it, so the time
                // counts only while slot 2 is visible.
                if (position == 2) {
                    TrackHelper.track(MainActivity.this, "Diet_channel_unfold");
                    mCookTimeBean.open();
                } else {
                    mCookTimeBean.close();
                }

                if (position == 1) {
                    TrackHelper.track(MainActivity.this, "Follow_dance_channel_unfold");
                }
                // The welfare event also needs the reward flag, because page 2 holds the
                // collection list in the default variant.
                if (position == 2 && AbTestRepository.isShowReward) {
                    ArrayMap<String, Object> map = new ArrayMap<>();
                    map.put("login_state", UserManager.getInstance().isLogin() ? "已登录" : "未登录");
                    TrackHelper.track(MainActivity.this, "Welfare_page_unfold", map);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Reads the tracker on every pause and reports it through startTimeTrack.
     */
    @Override
    public void onPause() {
        super.onPause();
        long openTime = mCookTimeBean.startTrack();
        startTimeTrack(openTime);
    }


    /**
     * Once set, later back presses skip the evaluation dialog for the rest of this activity
     * instance.
     */
    private boolean isShowed = false;

    /**
     * A non-positive value means there is nothing to report, so no event is sent.
     */
    private void startTimeTrack(long time) {
        if (time <= 0) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        TrackHelper.track(this, "Diet_channel_staytime", map);
    }

    /**
     * When the evaluation dialog is not due, or has already been shown, two presses within 2000 ms
     * are needed to exit. Otherwise the first qualifying press shows the dialog instead of
     * exiting.
     */
    @Override
    public void onBackPressed() {
        if (!EvaluteRepository.isShowEvaluateDialog() || isShowed) {
            long now = System.currentTimeMillis();
            // Example: a press at 10000 stores preTime and shows the toast. A press at 11500
            // differs by 1500, so the activity exits. A press at 12500 instead differs by 2500, so
            // the toast shows again and preTime becomes 12500.
            if (now - preTime > 2000) {
                preTime = now;
                ToastUtil.show("再按一次退出" + getString(R.string.app_name));
            } else {
                super.onBackPressed();
            }
            return;
        }
        if (mEvaluateDialog == null) {
            mEvaluateDialog = new EvaluateDialog(this);
        }
        // isShowed is set before show(), so the dialog is not retried on the next press even if
        // show() throws.
        try {
            isShowed = true;
            mEvaluateDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Switches to the tab whose fragment is exactly a TabHomeFragment; when no tab holds one,
     * nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        int tabIndex = getFragmentIndexInBottomLayout(TabHomeFragment.class);
        if (tabIndex != -1) {
            setCurrentTab(tabIndex);
        }
    }

    /**
     * The event names a fragment class; when no tab holds exactly that class, the event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottomTabSelectedEvent(BottomTabSelectedEvent event) {
        int tabIndex = getFragmentIndexInBottomLayout(event.getTabFragmentClass());
        if (tabIndex == -1) {
            return;
        }
        setCurrentTab(tabIndex);
    }

    /**
     * Does nothing while the ad switch is off. The strategy and its callback are created once and
     * reused, and every call triggers a new loadAd.
     */
    public void initInterstitialAd() {
        if (!AdLoadUtils.getInstance().isAdSwitch()) {
            return;
        }
        if (baseInterstitialAdStrategy == null) {
            baseInterstitialAdStrategy = AdManger.getInterstitialAd(this);
            baseInterstitialAdStrategy.setAdLoadResultCallback(new BaseInterstitialAdStrategy.OnAdLoadResultCallback() {
                @Override
                public void onAdReady(IEcokInterstitialAd interstitialAd) {
                    // The load can finish after the activity is gone, so the ad renders only when
                    // the activity is not destroyed.
                    if (!isDestroyed()) {
                        interstitialAd.render();
                    }
                }

                @Override
                public void onAdReceive(IEcokInterstitialAd interstitialAd) {

                }

                @Override
                public void onAdLoadFailed(String errorMsg) {
                    isLoadingAd = false;
                }

                @Override
                public void onAdClose(IEcokInterstitialAd interstitialAd) {
                    isLoadingAd = false;
                }

                @Override
                public void onAdClick(IEcokInterstitialAd interstitialAd) {

                }

                @Override
                public void onAdExpose(IEcokInterstitialAd interstitialAd) {

                }
            });
        }
        baseInterstitialAdStrategy.loadAd();
    }

    private BaseInterstitialAdStrategy baseInterstitialAdStrategy;
    private boolean isLoadingAd;


    /**
     * Needs mTabs to be filled by initBottomTabLayout. It uses exact class equality, so subclasses
     * do not match; when several tabs match, the highest index wins, and with no match it returns
     * -1.
     */
    private int getFragmentIndexInBottomLayout(Class<? extends Fragment> clz) {
        int targetTab = -1;
        for (int i = 0; i < mTabs.size(); i++) {
            if (mTabs.get(i).getData().getClass() == clz) {
                targetTab = i;
            }
        }
        return targetTab;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Handles only the picker's request code and passes the first selected video's path to the
     * upload screen; the picker is set to a single selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_VIDEO) {
            // onResult Callback
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (!result.isEmpty()) {
                UploadContentActivity.start(this, result.get(0).getPath());
            }
        }
    }

    /**
     * Unregisters from EventBus and clears the static instance before releasing the ad strategy.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        sInstance = null;

        if (baseInterstitialAdStrategy != null) {
            baseInterstitialAdStrategy.destroy();
        }
        super.onDestroy();
    }

    /**
     * Tracks every tap, builds the dialog and its listener only once, and avoids showing it twice
     * while it is already open.
     */
    private void showChooseVideoTypeDialog() {
        TrackHelper.track(this, "upload_video_click");
        if (mChooseVideoTypeDialog == null) {
            mChooseVideoTypeDialog = new ChooseVideoTypeDialog(this);
            mChooseVideoTypeDialog.setListener(new ChooseVideoTypeDialog.ChooseUploadTypeListener() {
                @Override
                public void clickUploadLocal() {
                    TrackHelper.track(MainActivity.this, "upload_local_video_click");
                    // Local upload first goes through the storage permission request, and the
                    // dialog is dismissed right after starting it. The network option leaves the
                    // dialog as it is.
                    preloadUploadLocal();
                    mChooseVideoTypeDialog.dismiss();
                }

                @Override
                public void clickUploadNet() {
                    TrackHelper.track(MainActivity.this, "upload_net_video_click");
                    startActivity(MainActivity.this, UploadNetVideoActivity.class);
                }
            });
        }
        if (!mChooseVideoTypeDialog.isShowing()) {
            mChooseVideoTypeDialog.show();
        }
    }


    /**
     * Asks for READ_EXTERNAL_STORAGE with a titled explanation. Only a privacy event with flag 4
     * opens the gallery, filtered to video with exactly one item, and its result returns under
     * CHOOSE_VIDEO.
     */
    private void preloadUploadLocal() {
        XCSUPermissionRequest.Builder builder = new XCSUPermissionRequest.Builder(this,
                new XCSUPrivacySDK.OnPrivacyCallBack() {
                    @Override
                    public void onEvent(PrivacyEvent privacyEvent) {
                        switch (privacyEvent.getFlag()) {
                            case 4:// 权限申请
                                try {
                                    PictureSelector.create(MainActivity.this)
                                            .openGallery(PictureMimeType.ofVideo())
                                            .imageEngine(new GlideEngine())
                                            .maxSelectNum(1)
                                            .minSelectNum(1)
                                            .imageSpanCount(2)
                                            .isCamera(false)
                                            .forResult(CHOOSE_VIDEO);
                                } catch (Exception e) {
                                }
                                break;
                        }
                    }
                },
                "android.permission.READ_EXTERNAL_STORAGE");
        builder.setTitle("存储权限申请")
                .setMessage("获取相册视频发布作品，需要申请存储权限")
                .request();

    }


    /**
     * Maps the bottom buttons to pager indices: video is 0, news is 1, sport and collect are both
     * 2, and mine is 3. The upload button is handled separately.
     */
    @OnClick({R.id.layout_tab_news, R.id.layout_tab_video, R.id.layout_tab_sport, R.id.img_upload_video, R.id.layout_tab_collect, R.id.layout_tab_mine})
    public void onViewClicked(View view) {
        Map<String, Object> map = new HashMap<>(1);
        switch (view.getId()) {
            case R.id.layout_tab_news:
                setCurrentTab(1);
                map.put("type", "class");
                TrackHelper.track(getApplicationContext(), "Tab_buttom_click", map);
                break;

            case R.id.layout_tab_video://首页
                setCurrentTab(0);
                map.put("type", "home");
                TrackHelper.track(getApplicationContext(), "Tab_buttom_click", map);
                break;

            case R.id.layout_tab_sport:
                setCurrentTab(2);
                break;

            // Tapping this button also turns off the red dot for good through Config and hides it.
            case R.id.layout_tab_collect://收藏

                setCurrentTab(2);

                Config.setEnableRedDot(false);
                mIvDot.setVisibility(View.GONE);

                TrackHelper.track(this, "bottom_tab_dance_click");

                map.put("type", "collect");
                TrackHelper.track(getApplicationContext(), "Tab_buttom_click", map);
                break;

            case R.id.layout_tab_mine://我

                setCurrentTab(3);
                map.put("type", "mine");
                TrackHelper.track(getApplicationContext(), "Tab_buttom_click", map);
                break;

            case R.id.img_upload_video:
                HashMap<String, Object> from = new HashMap<>();
                from.put("from", "tab");
                TrackHelper.track(this, "Release_click", from);

                // The choice dialog opens only for a logged-in user; otherwise just a tracking
                // event is sent, after whatever checkLogin itself does.
                if (UserManager.getInstance().checkLogin(this)) {
                    showChooseVideoTypeDialog();
                } else {
                    TrackHelper.track(this, "home_tab_photo_login");
                }
                break;
        }
    }

    /**
     * Moves the pager and then clears all five highlights before setting one. Index 2 lights the
     * collect views, so the sport views are never highlighted, and an index outside 0 to 3 leaves
     * every tab unlit.
     */
    private void setCurrentTab(int position) {
        mViewPager.setCurrentItem(position);

        mImgTabVideo.setSelected(false);
        mTvTabVideo.setSelected(false);

        mImgTabNews.setSelected(false);
        mTvTabNews.setSelected(false);

        mImgTabSport.setSelected(false);
        mTvTabSport.setSelected(false);

        mImgTabMine.setSelected(false);
        mTvTabMine.setSelected(false);

        mImgTabCollect.setSelected(false);
        mTvTabCollect.setSelected(false);

        if (position == 0) {
            mImgTabVideo.setSelected(true);
            mTvTabVideo.setSelected(true);

        } else if (position == 1) {
            mImgTabNews.setSelected(true);
            mTvTabNews.setSelected(true);

        } else if (position == 2) {
            mImgTabCollect.setSelected(true);
            mTvTabCollect.setSelected(true);

        } else if (position == 3) {
            mImgTabMine.setSelected(true);
            mTvTabMine.setSelected(true);
        }
    }


    /**
     * Requests the sign-in dialog and the cash dialog one after another. Confirming either one
     * dispatches a tab event for ShaPosterFragment, which switches tabs only if a tab's fragment
     * is exactly that class.
     */
    private void showShanBeiDialog() {
        //签到弹窗
        ShanBeiSDK.instance().showSignDialog(this, new ShanBeiDialogCallback() {
            @Override
            public void onShow() {
                //跟踪已显示
                TrackHelper.track("Sign_in_notice_popup_show");
            }

            @Override
            public void onConfirm() {
                //跟踪已点击
                TrackHelper.track("Sign_in_notice_popup_click");
                //event事件
                onBottomTabSelectedEvent(new BottomTabSelectedEvent(ShaPosterFragment.class));
            }

            @Override
            public void onClose() {
                //不需要跟踪
            }
        });


        //未提现金额弹窗
        ShanBeiSDK.instance().showCashDialog(this, false, new ShanBeiDialogCallback() {
            @Override
            public void onShow() {
                TrackHelper.track("Reward_popup_show");
            }

            @Override
            public void onConfirm() {
                //跟踪已点击
                TrackHelper.track("Reward_popup_click");
                //event事件
                onBottomTabSelectedEvent(new BottomTabSelectedEvent(ShaPosterFragment.class));
            }

            @Override
            public void onClose() {

            }
        });

    }
}
