/*
 * Shows one video with a list of recommended videos below it, and picks one of two players from
 * the video's source. Videos with no source, or with the third-party source marker, play through
 * the SDK multi-player engine inside a container. All others play through the cover-video helper,
 * which adds speed, mirror and full-screen controls. createPresenter reads the intent, initView
 * builds the paster-ad strategy and the SDK engine, and initData then either plays the bean at
 * once or asks the presenter for details and continues in showVideoDetail. isTheSourceSelf decides
 * which player the lifecycle callbacks drive. isLoadAdComplete holds back playback and the control
 * buttons until the ad flow ends.
 */
package com.pelmebex.dance.video.detail;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dalletia.cjf.information_paster_ad.bean.BasePasterAdEvent;
import cn.dalletia.cjf.information_paster_ad.strategy.DefaultPasterAdStrategy;
import cn.dalletia.cjf.information_paster_ad.strategy.OnPasterAdCallback;
import cn.shanbei.top.ShanBeiSDK;

import com.pelmebex.dance.R;
import com.pelmebex.dance.abtest.tab.data.AbTestRepository;
import com.pelmebex.dance.abtest.tab.data.MainTabTimeBean;
import com.pelmebex.dance.model.video.bean.VideoBean;
import com.pelmebex.dance.support.App;
import com.pelmebex.dance.support.InitApplicationUtils;
import com.pelmebex.dance.support.TrackHelper;
import com.pelmebex.dance.support.manager.UserManager;
import com.pelmebex.dance.utils.AdLoadUtils;
import com.pelmebex.dance.video.LruCacheDetail;
import com.pelmebex.dance.video.list.VideoWithAdBean;
import com.pelmebex.dance.video.teaching.CoverVideoHelp;
import com.pelmebex.dance.video.view.MultiPlayView;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.utils.LogUtils;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.yilan.sdk.data.entity.MediaInfo;
import com.yilan.sdk.player.ylplayer.PlayerState;
import com.yilan.sdk.player.ylplayer.engine.IYLPlayerEngine;
import com.yilan.sdk.player.ylplayer.engine.YLMultiPlayerEngine;
import com.yilan.sdk.player.ylplayer.ui.PGCPlayerUI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoDetailActivity extends AbstractBaseActivity<VideoDetailContract.View, VideoDetailPresenter> implements VideoDetailContract.View {
    @BindView(R.id.videoPlayer)
    ViewGroup mContanier;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mCoverVideo)
    MultiPlayView mCoverVideo;
    @BindView(R.id.video_config_layout)
    LinearLayout mLayoutVideoConfig;
    @BindView(R.id.btn_speed)
    ImageView mBtnVideoSpeed;
    @BindView(R.id.btn_video_img)
    ImageView mBtnVideoImg;
    @BindView(R.id.fl_information_paster_ad)
    FrameLayout informationPasterAdContainer;

    /**
     * Id taken from the bean or from the "video_id" extra; it is sent with the recommend-click and
     * pull-up tracking events.
     */
    private String mVideoId;
    /**
     * Null until a bean arrives, either from the intent or later from the presenter through
     * showVideoDetail.
     */
    private VideoBean mVideoBean;
    /**
     * Shared singleton: each instance adds itself in initData and removes itself in onDestroy.
     */
    private LruCacheDetail mLruCacheDetail = LruCacheDetail.getInstance();
    /**
     * True only when the cover-video helper is the active player; pause, release, back handling
     * and configuration changes branch on it.
     */
    private boolean isTheSourceSelf;

    /**
     * Set once the SDK engine has been told to play, so later sdkPlay calls from onResume do not
     * start playback again.
     */
    private boolean isPlaying;
    private IYLPlayerEngine mVideoPlayer;
    private RecommendVideoAdapter mRecommendAdapter;
    private RecommendVideoHeaderViewHolder mViewHolder;
    private CoverVideoHelp mCoverVideoHelp;
    /**
     * 镜像，慢放，全屏，教学时间统计对象
     */
    private MainTabTimeBean mSlowTime, mMirrorTime, mFullTime, mTeachTime;
    /**
     * Creation time in milliseconds as text, used as the cover player's play tag for this screen.
     */
    private final String videoKey = System.currentTimeMillis() + "";
    private String mShareSource;
    private String mShareColumn;
    /**
     * 贴片广告流程已结束，可以播放视频
     */
    private boolean isLoadAdComplete;
    /**
     * 贴片广告实例
     */
    private DefaultPasterAdStrategy informationPasterAdStrategy;

    /**
     * Opens the detail screen with a full bean, so the presenter gets the bean's id and source and
     * no detail request is needed.
     */
    public static void start(Context context, VideoBean video) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("media_info", video);
        context.startActivity(intent);
    }

    public static void start(Context context, VideoBean video, String shareSource, String shareColumn) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("media_info", video);
        intent.putExtra("share_source", shareSource);
        intent.putExtra("share_column", shareColumn);
        context.startActivity(intent);
    }

    /**
     * Same extras as the four-argument start, plus FLAG_ACTIVITY_NEW_TASK so a context that is not
     * an activity can launch it.
     */
    public static void startWithNewTask(Context context, VideoBean video, String shareSource, String shareColumn) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("media_info", video);
        intent.putExtra("share_source", shareSource);
        intent.putExtra("share_column", shareColumn);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Passes only an id and a source, so initData finds no bean and fetches the details through
     * the presenter.
     */
    public static void start(Context context, String videoId, String videoSource) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("video_id", videoId);
        intent.putExtra("video_source", videoSource);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected boolean isSetHalfTransparentStatusBar() {
        return false;
    }

    @Override
    protected VideoDetailPresenter createPresenter() {
        // A "media_info" extra that is not a VideoBean, or is missing, falls back to the
        // "video_id" extra with an empty source.
        Parcelable parcelable = getIntent().getParcelableExtra("media_info");
        mShareSource = getIntent().getStringExtra("share_source");
        mShareColumn = getIntent().getStringExtra("share_column");

        if (parcelable instanceof VideoBean) {
            mVideoBean = (VideoBean) parcelable;
            mVideoId = mVideoBean.getVideoId();
            return new VideoDetailPresenter(mVideoBean.getVideoId(), mVideoBean.getSource());
        } else {
            mVideoId = getIntent().getStringExtra("video_id");
            return new VideoDetailPresenter(mVideoId, "");
        }
    }

    @Override
    protected void initData() {
        // The four timers are created before any play or track call, because timeTrackUtils
        // ignores a null bean.
        mTeachTime = new MainTabTimeBean();
        mSlowTime = new MainTabTimeBean();
        mMirrorTime = new MainTabTimeBean();
        mFullTime = new MainTabTimeBean();
        mLruCacheDetail.put(this);
        // With no bean yet, the view and list setup and play() wait for the presenter to call
        // showVideoDetail.
        if (mVideoBean == null) {
            String videoSource = getIntent().getStringExtra("video_source");
            mPresenter.getVideoDetail(videoSource);
        } else {
            // Collect state is checked only on this direct path, with the SDK flag telling the
            // presenter which kind of video it is.
            TrackHelper.track(this, "Video_play_page_unfold", "type", mVideoBean.isSourceFromSdk() ? "unrelevance" : "relevance");
            initVideoView();
            initRecyclerView();
            play();
            mPresenter.checkCollectState(mVideoBean.isSourceFromSdk());
        }
        // Set after play() on this path, so the paster ad loads here only if the shared flag was
        // already true.
        App.isPlay = true;
    }

    public void initVideoView() {
        String source = mVideoBean.getSource();
        // An empty source or the third-party marker selects the SDK player and the general
        // recommend list; any other source selects the cover player and the teaching recommend
        // list.
        if (TextUtils.isEmpty(source) || "三方".equals(source)) {
            mContanier.setVisibility(View.VISIBLE);
            mCoverVideo.setVisibility(View.GONE);
            mLayoutVideoConfig.setVisibility(View.GONE);
            mPresenter.getRecommendVideoList();
        } else {
            isTheSourceSelf = true;
            mCoverVideo.setVisibility(View.VISIBLE);
            mContanier.setVisibility(View.GONE);
            mLayoutVideoConfig.setVisibility(View.VISIBLE);
            mPresenter.getRecommendTeachVideoList();
            //初始化全屏播放控制器
            initCoverVideoHelp();
        }
    }

    /**
     * Builds the cover player with the bean's H5 URL as the first URL. Entering or leaving full
     * screen starts or stops the full-screen timer.
     */
    private void initCoverVideoHelp() {
        mCoverVideoHelp = new CoverVideoHelp(this);
        mCoverVideoHelp.setCoverVideo(mCoverVideo)
                .setVideoUrl(mVideoBean.getH5Url())
                .setPlayTag(videoKey)
                .setTitleText(mVideoBean.getTitle())
                .build();
        mCoverVideoHelp.loadCoverImage(mVideoBean.getVideoCover());
        mCoverVideoHelp.setFullScreenListener(new CoverVideoHelp.OnFullScreenListener() {
            @Override
            public void onEnterFullScreen() {
                fullTrack(true);

            }

            @Override
            public void onQuitFullScreen() {
                fullTrack(false);

            }
        });
        // Tapping the cover view runs onBackPressed, which first tries to leave window full
        // screen.
        mCoverVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initView() {
        //配置贴片广告
        initPasterAdStrategy();
        //初始化播放器
        PGCPlayerUI pgcPlayerUI = new PGCPlayerUI()
                .showBackDefault(true);
        // The SDK engine is bound to the container even when the cover player ends up being used.
        // pause and release only touch it on the SDK branch.
        mVideoPlayer = YLMultiPlayerEngine.getEngineByContainer(mContanier).withController(pgcPlayerUI);
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Cover-player videos get a single teaching list, so loading more ends at once
                // with the no-more-data state.
                if (isTheSourceSelf) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mPresenter.loadMoreRecommendVideoList();
                }
            }
        });
        mSmartRefreshLayout.setFling(new MySmartRefreshLayout.OnFling() {
            @Override
            public void onScrollChange(float y) {
                // Only a positive scroll value sends the pull-up event, tagged with the current
                // video id.
                if (y > 0) {
                    Map<String, Object> map = new HashMap<>(1);
                    map.put("video_id", mVideoId);
                    TrackHelper.track(getApplicationContext(), "video_detail_up_refresh", map);
                }
            }
        });

    }

    private void removeAllAd() {
        mPresenter.removeAllAd();
    }

    private void checkAnhuIsOpen() {
        //检查安徽是否开通
        mPresenter.getAnHuAdOpenStatus();
    }

    /**
     * Builds the header for the bean and binds the adapter. It depends on mVideoBean being set,
     * and the teaching and cutting handlers depend on mCoverVideoHelp.
     */
    private void initRecyclerView() {
        mViewHolder = new RecommendVideoHeaderViewHolder(this, InitApplicationUtils.BANNER_SHOW);
        mViewHolder.setMediaInfo(mVideoBean);

        mViewHolder.tvVideoCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user is not logged in, only the login tracking events are sent and the
                // collect action is skipped.
                if (UserManager.getInstance().checkLogin(v.getContext())) {
                    TrackHelper.track(getApplicationContext(), "video_detail_collect_click");
                    // The flag passed is true for SDK-source videos.
                    mPresenter.clickCollect(!isTheSourceSelf);
                } else {
                    TrackHelper.track(getApplicationContext(), "Login_by_collect");
                    TrackHelper.track(getApplicationContext(), "video_detail_collect_login");
                }
            }
        });
        mViewHolder.layoutShare.setOnClickListener(v -> {
            // Only tracking happens here. Any exception, such as from reading the author name, is
            // swallowed so a tap never crashes the screen.
            try {
                TrackHelper.track(this, "Place_share_click", "place", "wechat");
                if (!TextUtils.isEmpty(mShareSource)) {
                    TrackHelper.track(this, "Share_click", "source", mShareSource);
                }
                String name = mVideoBean.getAuthor().getName();
                Map<String, Object> map = new HashMap<>();
                if (!TextUtils.isEmpty(mShareColumn)) {
                    map.put("column", mShareColumn);
                }
                if (!TextUtils.isEmpty(name)) {
                    map.put("name", name);
                }
                TrackHelper.track(this, "Content_share_click", map);
            } catch (Exception ignored) {
            }
        });
        // The full-video tab starts selected, to match the H5 URL the cover player was built with.
        mViewHolder.layoutTeaching.setSelected(true);
        mViewHolder.layoutTeaching.setOnClickListener(v -> {
            TrackHelper.track("Video_play_relevancy_click");
            Map<String, Object> map = new HashMap<>(1);
            map.put("type", "complete");
            TrackHelper.track(App.getAppContext(), "Video_detail_play_type_switch", map);
            // Switches back to the full video's H5 URL. Speed and mirror are reset, so their
            // buttons are deselected and their timers closed, which reports any time spent in
            // them.
            mCoverVideoHelp.changeUrl(mVideoBean.getH5Url());
            mViewHolder.layoutTeaching.setSelected(true);
            mViewHolder.layoutCutting.setSelected(false);
            mViewHolder.tvTitle.setText(mVideoBean.getTitle());
            mCoverVideoHelp.resetSpeed();
            mBtnVideoSpeed.setSelected(false);
            mBtnVideoImg.setSelected(false);

            btnTrack(true, "teach");
            btnTrack(false, "slow");
            btnTrack(false, "mirror");
            slowTrack(false);
            mirrorTrack(false);
            teachTrack(true);
        });
        mViewHolder.layoutCutting.setOnClickListener(v -> {
            TrackHelper.track("Video_play_relevancy_click");
            Map<String, Object> map = new HashMap<>(1);
            map.put("type", "resolve");
            TrackHelper.track(App.getAppContext(), "Video_detail_play_type_switch", map);
            // Switches to the teaching URL. Apart from the URL and which tab is selected, the
            // resets and tracking match the full-video tab.
            mCoverVideoHelp.changeUrl(mVideoBean.getTeachingUrl());
            mViewHolder.layoutTeaching.setSelected(false);
            mViewHolder.layoutCutting.setSelected(true);
            mViewHolder.tvTitle.setText(mVideoBean.getTitle());
            mCoverVideoHelp.resetSpeed();
            mBtnVideoSpeed.setSelected(false);
            mBtnVideoImg.setSelected(false);

            btnTrack(true, "teach");
            btnTrack(false, "slow");
            btnTrack(false, "mirror");
            slowTrack(false);
            mirrorTrack(false);
            teachTrack(true);
        });

        // The reward entry is shown and wired only when the A/B flag is on at setup time.
        mViewHolder.groupReward.setVisibility(AbTestRepository.isShowReward ? View.VISIBLE : View.GONE);
        if (AbTestRepository.isShowReward) {
            mViewHolder.vRewardRect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //打开闪贝
                    ShanBeiSDK.openShanBeiActivity(VideoDetailActivity.this);
                    TrackHelper.track("details_page_welfare_icon_click");
                }
            });
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecommendAdapter = new RecommendVideoAdapter();
        mRecommendAdapter.bindToRecyclerView(mRecyclerView);
        mRecommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Each recommended item opens a new instance of this screen, carrying over the share
            // source and column.
            clickRecommendVideo(mRecommendAdapter.getData().get(position).getItem());
            Map<String, Object> map = new HashMap<>(1);
            map.put("id", mVideoId);
            TrackHelper.track(getApplicationContext(), "Video_detail_recommend_click", map);
        });
        mRecommendAdapter.setHeaderView(mViewHolder.getView());
        mBtnVideoSpeed.setOnClickListener(v -> {
            // Ignored until the ad flow has finished, so speed cannot be changed while the paster
            // ad is showing.
            if (!isLoadAdComplete) {
                return;
            }
            mCoverVideoHelp.setSpeed(v);
            // The selected state read here has already been set by setSpeed, so it reflects the
            // new speed state.
            slowTrack(v.isSelected());
            btnTrack(v.isSelected(), "slow");
        });
        mBtnVideoImg.setOnClickListener(v -> {
            // Same ad gate as the speed button; transformImage updates the selection read by the
            // two tracking calls.
            if (!isLoadAdComplete) {
                return;
            }
            mCoverVideoHelp.transformImage(v);
            mirrorTrack(v.isSelected());
            btnTrack(v.isSelected(), "mirror");

        });
    }

    /**
     * 慢放时间统计方法
     */
    public void slowTrack(boolean open) {
        timeTrackUtils("slow", open, mSlowTime);
    }

    /**
     * 教学时间统计方法
     */
    public void teachTrack(boolean open) {
        timeTrackUtils("teach", open, mTeachTime);
    }

    /**
     * 镜像时间统计方法
     */
    public void mirrorTrack(boolean open) {
        timeTrackUtils("mirror", open, mMirrorTime);
    }

    /**
     * 全屏时间统计方法
     */
    public void fullTrack(boolean open) {
        // Besides the timer, each full-screen change also sends an open or close click event.
        btnTrack(open, "fullscreen");
        timeTrackUtils("fullscreen", open, mFullTime);
    }

    /**
     * 时间统计操作
     *
     * @param function 功能名
     * @param open     true 打开  false 关闭
     * @param timeBean 数据统计打点对象
     */
    private void timeTrackUtils(String function, boolean open, MainTabTimeBean timeBean) {
        // An empty name or a null timer is ignored.
        if (TextUtils.isEmpty(function) || timeBean == null) {
            return;
        }
        if (open) {
            timeBean.open();
        } else {
            // Closing stops the timer, and the duration from startTrack is reported;
            // startTimeTrack drops values of zero or less.
            timeBean.close();
            startTimeTrack(timeBean.startTrack(), function);
        }
    }

    private void play() {
        // The ad loads only when the shared play flag is set and the ad switch let
        // initPasterAdStrategy build a strategy. Otherwise playback starts at once.
        if (App.isPlay) {
            if (informationPasterAdStrategy != null) {
                // Playback then starts from the ad callback, on failure or when the ad closes.
                informationPasterAdStrategy.loadAd();
            } else {
                isLoadAdComplete = true;
                playVideo();
            }
        } else {
            isLoadAdComplete = true;
            playVideo();
        }
    }

    private void playVideo() {
        if (isTheSourceSelf) {
            selfPlay();
        } else {
            sdkPlay();
        }
    }

    private void selfPlay() {
        mCoverVideoHelp.play();
    }

    private void sdkPlay() {
        // Needs a bean and no playback already started. A null play model leaves isPlaying false,
        // so a later call can try again.
        if (mVideoBean != null && !isPlaying) {
            MediaInfo mediaInfo = mVideoBean.convertPlayModel();
            if (mediaInfo == null) {
                return;
            }
            isPlaying = true;
            // R.id.img_cover is passed as the cover view id inside the container.
            mVideoPlayer.play(mediaInfo, mContanier, R.id.img_cover);
        }
    }

    private void clickRecommendVideo(VideoBean mediaInfo) {
        start(this, mediaInfo, mShareSource, mShareColumn);
    }

    @Override
    public void onResume() {
        // Cover player: resumes if paused, or plays again if the helper still reports it as
        // playing. Nothing happens before the ad flow ends.
        if (isLoadAdComplete && isTheSourceSelf) {
            if (mCoverVideoHelp.isPlay()) {
                if (mCoverVideoHelp.isPause()) {
                    mCoverVideoHelp.onResume();
                } else {
                    mCoverVideoHelp.play();
                }
            }
        }
        super.onResume();
        // SDK player: resumes a paused view, otherwise calls sdkPlay, which does nothing once
        // playback has started.
        if (isLoadAdComplete && !isTheSourceSelf) {
            if (mVideoPlayer == null) {
                return;
            }
            if (isPause()) {
                mVideoPlayer.resume();
            } else {
                sdkPlay();
            }
        }
        // onPause closes these timers, so they reopen here for any button still selected.
        if (mBtnVideoSpeed.isSelected()) {
            slowTrack(true);
        }

        if (mBtnVideoImg.isSelected()) {
            mirrorTrack(true);
        }

        // The teach timer reopens only while the full-video tab view is hidden.
        if (mViewHolder != null && mViewHolder.layoutTeaching != null && mViewHolder.layoutTeaching.getVisibility() == View.GONE) {
            teachTrack(true);
        }
        if (mViewHolder != null) {
            mViewHolder.trackShowTeacher();
        }
    }

    public boolean isPause() {
        // True only when the engine, its current view and that view's PAUSE state are all present.
        return mVideoPlayer != null && mVideoPlayer.getCurrentPlayerView() != null
                && mVideoPlayer.getCurrentPlayerView().getState() == PlayerState.PAUSE;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback first, then closes the mirror, slow and teach timers so time spent in
        // the background is not counted. The full-screen timer is left running.
        pause();
        //统计功能按钮时间停留
        mirrorTrack(false);
        slowTrack(false);
        teachTrack(false);
    }

    /**
     * Each branch touches only the player built for that source; mCoverVideoHelp exists only on
     * the self branch.
     */
    public void pause() {
        if (isTheSourceSelf) {
            mCoverVideoHelp.onPause();
        } else {
            mVideoPlayer.pause();
        }
    }

    private void release() {
        if (isTheSourceSelf) {
            mCoverVideoHelp.onDestroy();
        } else {
            mVideoPlayer.release();
        }
    }

    @Override
    public void onDestroy() {
        // The player and ad strategy are released before super.onDestroy, and the header is
        // detached last.
        mLruCacheDetail.remove(this);
        release();
        if (informationPasterAdStrategy != null) {
            informationPasterAdStrategy.destroy();
            informationPasterAdStrategy = null;
        }
        super.onDestroy();
        if (mViewHolder != null) mViewHolder.detach();
    }

    @Override
    public void onBackPressed() {
        if (isTheSourceSelf) {
            // If the GSY manager handles back by leaving window full screen, the activity stays
            // open.
            if (GSYVideoManager.backFromWindowFull(this)) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void showRecommendVideo(List<VideoWithAdBean> videoList) {
        // The adapter is null until initRecyclerView runs, so a list that arrives earlier is
        // dropped.
        if (mRecommendAdapter != null) mRecommendAdapter.setNewData(videoList);
    }

    /**
     * 初始化贴片广告
     */
    private void initPasterAdStrategy() {
        // When the ad switch is off the strategy stays null, and play() starts the video directly.
        if (!AdLoadUtils.getInstance().isAdSwitch()) return;

        informationPasterAdStrategy = new DefaultPasterAdStrategy.Builder(this, informationPasterAdContainer)
                .setAdIndex(2)
                //（可选）添加广告加载监听
                .setOnInformationAdLoadCallback(new OnPasterAdCallback() {
                    @Override
                    public void onAdEvent(BasePasterAdEvent event) {
                        // Event flags: 1 means shown, 6 means back pressed (which closes the
                        // screen), 2 means load failed, 4 means auto close and 3 means manual
                        // close. Flags 2, 3 and 4 each end the ad flow and start playback.
                        switch (event.getFlag()) {
                            case 1:
                                LogUtils.i("贴片广告加载并展示成功");
                                break;
                            case 6:
                                LogUtils.i("贴片广告点击返回键");
                                finish();
                                break;
                            case 2:
                                LogUtils.i("贴片广告加载失败");
                                isLoadAdComplete = true;
                                playVideo();
                                break;
                            case 4:
                                LogUtils.i("贴片广告自动关闭");
                                isLoadAdComplete = true;
                                playVideo();
                                //统计视频贴片广告播放完成率
                                Map<String, Object> map1 = new HashMap<>();
                                map1.put("type", "finish");
                                // The auto-close path records the ad as finished, and the
                                // manual-close path below records it as unfinished.
                                TrackHelper.track("pre_video_AD_finish", map1);
                                break;
                            case 3:
                                LogUtils.i("贴片广告手动关闭");
                                isLoadAdComplete = true;
                                playVideo();
                                //统计视频贴片广告播放完成率
                                Map<String, Object> map = new HashMap<>();
                                map.put("type", "unfinish");
                                TrackHelper.track("pre_video_AD_finish", map);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .build();
    }

    @Override
    public void updateCollectView(boolean isCollect) {
        // Expects the header to exist, which means initRecyclerView has already run.
        mViewHolder.updateCollectState(isCollect);
    }

    @Override
    public void showMoreRecommendVideoList(List<VideoWithAdBean> more) {
        // The passed list is not read; the adapter is only told to refresh its current data.
        mRecommendAdapter.notifyDataSetChanged();
        mSmartRefreshLayout.finish(1, true, false);
    }

    @Override
    public void noMoreRecommendVideo() {
        // Same call as after loading more, except the last argument is true to mark that no more
        // data is left.
        mSmartRefreshLayout.finish(1, true, true);
    }

    @Override
    public void showVideoDetail(VideoBean mediaInfo) {
        // Builds the views and list from the fetched bean, then recomputes isTheSourceSelf from
        // the SDK flag before play() picks a player.
        mVideoBean = mediaInfo;
        initVideoView();
        initRecyclerView();
        isTheSourceSelf = !mVideoBean.isSourceFromSdk();
        play();
    }

    @Override
    public void startAnhuTimer(int time) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait clears full-screen mode and landscape forces it. The cover player is then told
        // about the change only on the self branch.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
        if (isTheSourceSelf)
            mCoverVideoHelp.onConfigurationChanged(newConfig);
    }

    /**
     * 全屏底部按钮统计打点
     */
    public void btnTrack(boolean open, String functionName) {
        // Sends the click event when a function opens and the close event when it closes, both
        // keyed by function name.
        HashMap<String, Object> btnMap = new HashMap<>();
        btnMap.put("function", functionName);
        if (open) {
            TrackHelper.track(this, "Video_play_function_click", btnMap);
        } else {
            TrackHelper.track(this, "Video_play_function_close", btnMap);
        }
    }

    /**
     * 操作功能时间埋点
     */
    private void startTimeTrack(long time, String type) {
        // A time of zero or less sends no event, so a timer that reported no duration produces no
        // stay-time record.
        if (time <= 0) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        map.put("function", type);
        TrackHelper.track(this, "Video_play_function_staytime", map);

    }

    @Override
    public void finish() {
        super.finish();
    }
}
