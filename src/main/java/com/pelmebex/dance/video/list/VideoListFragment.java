/*
 * Shows one channel's video feed in a RecyclerView and plays its videos inline. Pull-to-refresh
 * and load-more call the presenter, whose View callbacks clear and refill, or append to,
 * mVideoList; that one list is shared by the VideoAdapter and the ad strategy. HomeVideoHelp owns
 * the inline player: scroll listeners release it when its row leaves the screen, and visibility
 * and lifecycle callbacks pause or resume it. The "推荐" channel also gets a hot-rank head row and
 * poster rows, and can render from HomeCacheUtils instead of the network. Ad rows are placed into
 * the same list by an offset strategy, and a reward-video completion event strips them out again.
 */
package com.pelmebex.dance.video.list;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ecook.xcspostersdk.model.PosterBean;
import cn.brisafen.adadapter_controller.information.TtTempleteAdConfig;
import cn.brisafen.adadapter_controller.information.position.BaseInformationAdLoadPositionStrategy;
import cn.brisafen.adadapter_controller.information.position.OffsetInformationAdLoadPositionStrategy;
import cn.brisafen.adadapter_controller.information.position.OnInformationAdLoadCallback;
import cn.shanbei.top.ui.home.ShaPosterFragment;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.dance.R;
import com.pelmebex.dance.abtest.tab.data.AbTestRepository;
import com.pelmebex.dance.abtest.tab.data.VideoChangeEvent;
import com.pelmebex.dance.model.video.VideoRepository;
import com.pelmebex.dance.model.video.bean.ChannelBean;
import com.pelmebex.dance.model.video.bean.VideoBean;
import com.pelmebex.dance.model.video.remote.VideoDataSource;
import com.pelmebex.dance.rewardvideo.IRewardVideoDelegate;
import com.pelmebex.dance.rewardvideo.RewardVideoDelegate;
import com.pelmebex.dance.rewardvideo.RewardVideoSPUtils;
import com.pelmebex.dance.rewardvideo.VideoAwardCompleteEvent;
import com.pelmebex.dance.support.App;
import com.pelmebex.dance.support.TrackHelper;
import com.pelmebex.dance.support.event.BottomTabSelectedEvent;
import com.pelmebex.dance.support.manager.UserManager;
import com.pelmebex.dance.support.utils.FormatUtils;
import com.pelmebex.dance.support.widget.LinearDividerItemDecoration;
import com.pelmebex.dance.utils.AdLoadUtils;
import com.pelmebex.dance.utils.BitmapUtils;
import com.pelmebex.dance.utils.HomeCacheUtils;
import com.pelmebex.dance.video.HomeVideoHelp;
import com.pelmebex.dance.video.PlayVideoManager;
import com.pelmebex.dance.video.VideoCategoryFragment;
import com.pelmebex.dance.video.detail.VideoDetailActivity;
import com.pelmebex.dance.video.teaching.TeacherActivity;
import com.brisafen.base.AbstractFragment;
import com.brisafen.base.WebViewActivity;
import com.brisafen.support.mvp.AbstractBaseFragment;
import com.brisafen.support.utils.EmptyUtils;
import com.brisafen.support.utils.ImageLoader;
import com.brisafen.support.utils.NetworkUtils;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.brisafen.support.widget.ScrollStartStateRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment for one channel, created through getInstance so the channel id and name arrive in its
 * arguments; the presenter reports results back through the VideoListContract.View methods below.
 */
public class VideoListFragment extends AbstractBaseFragment<VideoListContract.View, VideoListPresenter> implements VideoListContract.View {
    private static final String CHANNEL_ID = "channel_id";
    private static final String CHANNEL_NAME = "channel_name";

    /**
     * Stores only the channel's id and name in the arguments Bundle, which the framework keeps
     * when it recreates the fragment, so initView can always read them back.
     */
    public static VideoListFragment getInstance(ChannelBean channelBean) {
        VideoListFragment videoListFragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CHANNEL_ID, channelBean.getId());
        bundle.putString(CHANNEL_NAME, channelBean.getName());
        videoListFragment.setArguments(bundle);
        return videoListFragment;
    }
    @BindView(R.id.mRecyclerView)
    ScrollStartStateRecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;

    private HomeVideoHelp mVideoManager;
    @BindView(R.id.img_poster)
    ImageView mImgPoster;

    private VideoAdapter mVideoAdapter;
    private String mChannelId = null;
    private String mChannelName = "";
    /**
     * True only for the channel named "推荐"; it enables the hot-rank head and poster row types,
     * selects the choiceness request on refresh, and changes the ad start position and the
     * tracking labels.
     */
    private boolean isChoiceness = false;
    /**
     * The same List object is handed to VideoAdapter and to mStrategy.loadAd, so every method here
     * mutates it in place and then notifies the adapter instead of replacing it.
     */
    private List<MyAdTypeBean> mVideoList = new ArrayList<>(); // 数据源
    /**
     * Maps a channel name to the label sent in share and detail tracking; a channel name missing
     * from it, "推荐" included, yields null.
     */
    private Map<String, String> mTrackShareMap = new HashMap<>();
    /**
     * Null until initAdStrategy runs, and set back to null by removeAllAd, so every use checks it
     * first.
     */
    private BaseInformationAdLoadPositionStrategy<MyAdTypeBean> mStrategy;
    private IRewardVideoDelegate mRewardVideoAdDelegate;

    /**
     * After a reward video is watched, this removes every ad row and discards the ad strategy, so
     * later list loads add no ads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveWatchVideoRewardEvent(VideoAwardCompleteEvent event) {
        removeAllAd();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_video_list;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * Left empty on purpose: the first request is made at the end of initView.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected VideoListPresenter createPresenter() {
        return new VideoListPresenter();
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroyView, so a view made again gets the events again.
        EventBus.getDefault().register(this);
        // Both values come from the Bundle that getInstance builds.
        mChannelId = getArguments().getString(CHANNEL_ID);
        mChannelName = getArguments().getString(CHANNEL_NAME);
        isChoiceness = "推荐".equals(mChannelName);
        // Keys are channel names as the server sends them; they feed the "column" share field and
        // the detail page's source label.
        mTrackShareMap.put("精选", "featured");
        mTrackShareMap.put("广场舞", "dance");
        mTrackShareMap.put("开心", "fun");
        mTrackShareMap.put("妙招", "tips");
        mTrackShareMap.put("健康", "healthy");
        mTrackShareMap.put("家居", "house");
        mTrackShareMap.put("音乐", "music");
        mTrackShareMap.put("美食", "food");
        mTrackShareMap.put("运动", "sport");
        //默认wifi状态下静音
        if (NetworkUtils.isWifi(getContext())) {
            // Only the player is muted: each start applies this voice flag to it.
            VideoCategoryFragment.isVoiceOpen = false;
        }
        // One player helper per fragment, keyed by channel id; every play, pause and release below
        // goes through it.
        mVideoManager = new HomeVideoHelp(getArguments().getString(CHANNEL_ID), false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Walks backwards from the last decoration down to index 1, so indexes stay valid while
        // items are removed; the decoration at index 0 is kept.
        if (mRecyclerView.getItemDecorationCount() > 0) {
            for (int i = mRecyclerView.getItemDecorationCount() - 1; i > 0; i--) {
                mRecyclerView.removeItemDecorationAt(i);
            }
        }
        LinearDividerItemDecoration decoration = new LinearDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.bg_shape_divider_trans_15dp));
        mRecyclerView.addItemDecoration(decoration);
        // Ads are requested when the user starts scrolling, and only while the global ad switch is
        // on and a strategy exists.
        mRecyclerView.setOnStartScrollListener(() -> {
            if (!AdLoadUtils.getInstance().isAdSwitch()) return;
            if (mStrategy != null && mVideoList != null) {
                mStrategy.loadAd(mVideoList);
            }
        });

        // The poster shortcut is hidden by default in the layout and shown only under this A/B
        // flag; its click posts the same BottomTabSelectedEvent as the reward placeholder in the
        // hot-rank row.
        if (AbTestRepository.isShowReward) {
            mImgPoster.setVisibility(View.VISIBLE);
        }
        mImgPoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BottomTabSelectedEvent(ShaPosterFragment.class));
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, the helper re-evaluates which row should play.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mVideoManager.onScrollChange();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mRecyclerView != null) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        int start = layoutManager.findFirstVisibleItemPosition();
                        int end = layoutManager.findLastVisibleItemPosition();
                        // No visible rows gives end == -1 and a single visible row gives start ==
                        // end; both produce a diff of 0, so release checks only run when more than
                        // one row is on screen.
                        int diff = end == 0 ? 0 : end - start;
                        if (diff != 0) {
                            dealScrollEvent(start, end);
                        }
                    }
                }
            }
        });
        mVideoAdapter = new VideoAdapter(mVideoList, isChoiceness);
        mVideoAdapter.bindToRecyclerView(mRecyclerView);
        // Receives the clicks of the child views that VideoAdapter registered with
        // addOnClickListener; the position is an index into mVideoList.
        mVideoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MyAdTypeBean adData = mVideoAdapter.getItem(position);
            switch (view.getId()) {
                // Closing an ad opens a reward video instead of removing the row; the ads are
                // removed only when VideoAwardCompleteEvent arrives.
                case R.id.btn_close_ad:
                    clickAntiAd();

                    break;
                case R.id.img_play:
                    if (mVideoManager == null) {
                        return;
                    }

                    if (adData instanceof VideoHomeWithAdBean) {
                        VideoHomeWithAdBean videoHomeWithAdBean = (VideoHomeWithAdBean) adData;
                        Map<String, Object> params = new HashMap<>();
                        params.put("from", videoHomeWithAdBean.getItem().isSourceFromSdk() ? "haotu" : "own");
                        TrackHelper.track(getActivity(), "home_video_play", params);
                        // A paused player resumes its current video; otherwise playback starts at
                        // the tapped row.
                        if (mVideoManager.isPause()) {
                            mVideoManager.resumeVideo();
                        } else {
                            mVideoManager.clickPlayButton(position);
                        }
                    }
                    break;
                case R.id.iv_voice:
                case R.id.tv_voice:
                    // The view's selected state mirrors the mute flag, so the click inverts both
                    // together. For example, selected (muted) becomes setMute(false) and
                    // unselected.
                    Map<String, Object> params = new HashMap<>(1);
                    params.put("type",  VideoCategoryFragment.isAbHasText ? "b" : "a");
                    TrackHelper.track(App.getAppContext(),"video_play_assembly_voice_click",params);
                    boolean mute = view.isSelected();
                    mVideoManager.setMute(!mute);
                    view.setSelected(!mute);
                    break;
                case R.id.iv_pause:
                    if (mVideoManager != null) mVideoManager.pauseVideo();
                    break;
                case R.id.tv_video_collect:
                    // The collect request is sent only for a logged-in user; the presenter's
                    // answer comes back through updateCollectView with the same position.
                    if (UserManager.getInstance().checkLogin(getActivity())) {
                        if (adData instanceof VideoHomeWithAdBean) {
                            mPresenter.clickCollect((VideoHomeWithAdBean) adData, position);
                        }
                        break;
                    } else {
                        TrackHelper.track(getActivity(), "Login_by_collect");
                        break;
                    }

                case R.id.img_avatar:
                    TrackHelper.track(getContext(), "home_video_author_click");

                    break;
                case R.id.tv_like_count:
                    TrackHelper.track(getContext(), "home_video_like_click");

                    break;
                case R.id.tv_share:
                    if (adData instanceof VideoHomeWithAdBean) {
                        VideoHomeWithAdBean videoBean = (VideoHomeWithAdBean) adData;
                        // Only video rows (type 1073) are shared; any exception from the tracking
                        // or the author lookup is swallowed, so a bad row does nothing.
                        if (videoBean.getItemType() == 1073) {
                            try {
                                TrackHelper.track(getContext(), "Share_click", "source", "dance");
                                TrackHelper.track(getContext(), "Place_share_click", "place", "wechat");
                                Map<String, Object> mapTrack = new HashMap<>();
                                mapTrack.put("column", mTrackShareMap.get(mChannelName));
                                mapTrack.put("name", TextUtils.isEmpty(videoBean.getItem().getAuthor().getName()) ? "" : videoBean.getItem().getAuthor().getName());
                                TrackHelper.track(getContext(), "Content_share_click", mapTrack);
                                shareVideo(videoBean.getItem());
                            } catch (Exception ex) {
                            }
                        }
                    }

                    break;
                case R.id.video_player_container:
                    if (!(adData instanceof VideoHomeWithAdBean)) {
                        return;
                    }
                    VideoHomeWithAdBean videoBean = ((VideoHomeWithAdBean)adData);
                    // Records a "video intent" when the user opens a video that is already playing
                    // or is on a non-wifi network; which event is sent depends on wifi.
                    if (PlayVideoManager.getInstance(getContext()).isPlaying() || !NetworkUtils.isWifi(getContext())) {
                        if (NetworkUtils.isWifi(getContext())) {
                            TrackHelper.track(getContext(), "event_wifi_video_intent_count");
                        } else {
                            TrackHelper.track(getContext(), "event_no_wifi_video_intent");
                        }
                    }
                    // Guards against a position left stale by a list that was cleared or shrunk
                    // after the row was bound.
                    if (position < mVideoList.size()) {
                        mPresenter.clickVideo(videoBean.getItem());
                    }
                    break;
                case R.id.iv_poster:
                    if (adData instanceof VideoPosterAdBean) {
                        // A poster row opens its URL in the web view; without a URL the click does
                        // nothing.
                        PosterBean.DataBean poster =  VideoPosterAdBean.getPoster(((VideoPosterAdBean) adData));
                        if (poster!=null && poster.getUrl()!= null) {
                            TrackHelper.track("home_page_feed_banner_click");
                            WebViewActivity.start(view.getContext(), poster.getUrl(), poster.getTitle());
                        }
                    }
                    break;
                default:break;
            }

        });
        // Load-more always uses the paged request, while refresh reloads page one with the
        // choiceness or plain request, matching the channel.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.getMoreVideoList(mChannelId);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (isChoiceness) {
                    mPresenter.getVideoChoicenessList(mChannelId, false);
                } else {
                    mPresenter.getVideoList(mChannelId, false);
                }


                Map<String, Object> params = new HashMap<>(1);
                params.put("channel", mChannelName);
                TrackHelper.track(getContext(), "home_video_down_refresh", params);
            }
        });
        // The delegate is prepared here so that clickAntiAd can load a reward video on demand;
        // onDestroyView releases it.
        mRewardVideoAdDelegate = new RewardVideoDelegate(requireActivity());
        mRewardVideoAdDelegate.initRewardVideoAd(()->{});
        // A user who has already watched a reward gets no ad strategy, so no ad rows are ever
        // inserted.
        if (!RewardVideoSPUtils.isWatchedReward()) {
            initAdStrategy();
        }
        // With the global ad flag off, any ad state is cleared right away, which also drops the
        // strategy built just above.
        if (!App.ALL_AD_SHOW) removeAllAd();
        if (isChoiceness) {
            // The cache is used only when both the head and the list data are present; otherwise
            // the choiceness list is fetched. The cached path shows loading, and
            // showVideoAndHotRankList dismisses it on a posted runnable.
            if (null == HomeCacheUtils.instance().getHeadData() || null == HomeCacheUtils.instance().getListData()) {
                mPresenter.getVideoChoicenessList(mChannelId, false);
            } else {
                showLoading();
                showVideoAndHotRankList(HomeCacheUtils.instance().getListData(), HomeCacheUtils.instance().getHeadData());
            }
        } else {
            mPresenter.getVideoList(mChannelId, false);
        }

    }
    /**
     * The first and last visible positions from the previous scroll callback; both start at 0.
     */
    private int lastStart, lastEnd;

    /**
     * Releases the player when its row scrolls fully out of view. Positions that leave at the top
     * are compared with the playing position directly; positions that leave at the bottom are
     * compared shifted by one.
     */
    private void dealScrollEvent(int start, int end) {
        int diff = end - start;
        if (diff > 0) {
            if (lastStart == -1) {
                lastStart = start;
                lastEnd = end;
            } else {
                // Top edge example: with lastStart 2 and start 4, positions 2 and 3 are checked,
                // and if the player is at either it is released; lastStart ends at 4.
                if (start != lastStart) {
                    if (start > lastStart) {
                        for (;lastStart < start; lastStart++) {
                            if (mVideoManager != null && mVideoManager.getCurrentPlayPosition() == lastStart) {
                                mVideoManager.releaseVideo();
                            }
                        }
                    }
                    lastStart = start;
                }
                if (end != lastEnd) {
                    // Rows entering at the bottom need no action, only rows that leave do.
                    if (end > lastEnd) {

                    } else {
                        // Bottom edge example: with lastEnd 8 and end 6, i takes 6 and 7, so play
                        // positions 7 and 8 are the ones released.
                        for (int i = end; i < lastEnd; i++) {
                            if (mVideoManager != null && mVideoManager.getCurrentPlayPosition() == i + 1) {
                                mVideoManager.releaseVideo();
                            }
                        }

                    }
                    lastEnd = end;
                }
            }
        }
    }
    /**
     * Called when a ViewPager shows or hides this page, so the video pauses when the page is
     * hidden and resumes with display tracking when it is shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        changeVideo(isVisibleToUser);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoChange(VideoChangeEvent event) {
        changeVideo(getUserVisibleHint() && event.isVisible);
    }

    private void changeVideo(boolean visible) {
        if (!visible) {
            pauseVideo();
        } else {
            playerResume();
            trackShowChannel();
        }
    }

    /**
     * Leaving the screen always pauses playback, whatever the visibility hint says.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
    }

    public void pauseVideo() {
        if (mVideoManager != null) {
            mVideoManager.pauseVideo();
        }
    }

    public void releaseVideo() {
        if (mVideoManager != null) {
            mVideoManager.releaseVideo();
        }
    }

    private void playerResume() {
        if (mVideoManager == null) {
            return;
        }
        if (mVideoManager.isPause()) {
            mVideoManager.resumeVideo();
        } else {
            mVideoManager.resumeVideo();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Every stop of the fragment is tracked as a channel close.
        TrackHelper.track(getContext(), "home_channel_close");
    }

    @Override
    public void onDestroyView() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(null);
        mRecyclerView.setOnStartScrollListener(null);
        if (mVideoManager != null) {
            mVideoManager.releaseVideo(true);
        }
        if (mStrategy != null) mStrategy.destroy();
        if (mRewardVideoAdDelegate != null) mRewardVideoAdDelegate.release();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void showVideoList(List<VideoHomeWithAdBean> videos) {
        mVideoList.clear();
        mVideoList.addAll(videos);
        mSmartRefreshLayout.finish(0, true, false);
        // After a refresh the ad layout is reset and rebuilt only while the list sits at the top,
        // so a user who has scrolled down does not see rows shift.
        if (mStrategy != null && mRecyclerView.isScrollToTop() && AdLoadUtils.getInstance().isAdSwitch()) {
            mStrategy.resetConfig();
            mStrategy.loadAd(mVideoList);
        }
        TrackHelper.track(getContext(), "home_channel_show");

        mVideoAdapter.notifyDataSetChanged();
        // Posted rather than called directly, so that the rows from notifyDataSetChanged can be
        // laid out before firstPlay looks for the player view.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mVideoManager.firstPlay(mRecyclerView, R.id.video_player, 0);
            }
        });
    }
    @Override
    public void showVideoAndHotRankList(List<VideoHomeWithAdBean> videos, VideoChoicenessAdBean hotListData) {
        mVideoList.clear();
        boolean isHasHotRank = hotListData != null;
        if (isHasHotRank) {
            mVideoList.add(hotListData);
        }
        mVideoList.addAll(videos);
        mSmartRefreshLayout.finish(0, true, false);
        if (mStrategy != null && mRecyclerView.isScrollToTop() && AdLoadUtils.getInstance().isAdSwitch()) {
            mStrategy.resetConfig();
            mStrategy.loadAd(mVideoList);
        }
        TrackHelper.track(getContext(), "home_channel_show");

        trackShowChannel();
        mVideoAdapter.notifyDataSetChanged();
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // With the head row present the first video sits at index 1, so autoplay starts
                // there.
                mVideoManager.firstPlay(mRecyclerView, R.id.video_player, isHasHotRank ? 1 : 0);
            }
        });

        // Loading is dismissed on a later post so it stays up until the new rows have been laid
        // out.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        });
    }

    @Override
    public void showMoreVideoList(List<VideoHomeWithAdBean> datas) {
        if (EmptyUtils.isNotEmpty(datas)) {
            mVideoList.addAll(datas);
            if (AdLoadUtils.getInstance().isAdSwitch()) {
                if (mStrategy != null) mStrategy.loadAd(mVideoList);
            }
            mVideoAdapter.notifyDataSetChanged();
            mSmartRefreshLayout.finish(1, true, false);
        } else {
            mSmartRefreshLayout.finish(1, true, true);
        }
    }

    @Override
    public void refreshVideoFailed() {
        mSmartRefreshLayout.finish(0, false, true);
    }

    @Override
    public void getMoreVideoFailed() {
        mSmartRefreshLayout.finish(1, false, true);
    }

    @Override
    public void jump2VideoDetail(VideoBean videoItem) {
        Map<String, Object> params = new HashMap<>();
        if (isChoiceness) {
            params.put("type", "recommend");
        } else {
            params.put("type", "other");
        }
        TrackHelper.track("Dance_channel_dance_content_click", params);
        VideoDetailActivity.start(requireContext(), videoItem, "dance", mTrackShareMap.get(mChannelName));
    }

    private void shareVideo(VideoBean videoBean) {
    }
    @Override
    public void updateCollectView(boolean select, int position) {
        if (mVideoAdapter != null) {
            Object object = mVideoAdapter.getData().get(position);
            if (object instanceof VideoHomeWithAdBean) {
                ((VideoHomeWithAdBean) mVideoAdapter.getData().get(position)).getItem().setCollectStatus(select ? 1 : 0);
                mVideoAdapter.notifyItemChanged(position);
            }
        }

    }

    /**
     * 热门推荐fragment包含热门榜单这一个独特内容
     */
    public static class HotRankAdapter extends BaseMultiItemQuickAdapter<VideoBean, BaseViewHolder> {

        /**
         * Item type 1073 draws a hot-rank video card and TYPE_REWARD draws the reward header card.
         */
        public HotRankAdapter(List<VideoBean> data) {
            super(data);
            addItemType(1073, R.layout.item_home_hot_rank_video);
            addItemType(VideoAdapter.TYPE_REWARD, R.layout.item_home_header_reward);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoBean item) {
            int itemType = item.getItemType();
            switch (itemType) {
                case 1073:
                    convertVideo(helper, item);
                    break;
                case VideoAdapter.TYPE_REWARD:
                    convertRewardPoster(helper);
                    break;

            }
        }
        /**
         * A null bean leaves the recycled card untouched.
         */
        private void convertVideo(BaseViewHolder helper, VideoBean videoBean) {
            if (videoBean != null) {
                final ImageView imgCover = helper.getView(R.id.img_cover);
                loadVideoCover(videoBean, imgCover);
                helper.setText(R.id.tv_title, videoBean.getMovieTitle());
            }

        }

        private void convertRewardPoster(BaseViewHolder helper){

        }

        /**
         * A cover URL is used when present; otherwise, unless the source is "三方", a frame is taken
         * from the H5 URL asynchronously.
         */
        private void loadVideoCover(VideoBean videoBean, ImageView imgCover) {
            // The view is tagged with the row's video, so a frame that arrives after the row was
            // bound to another video is dropped.
            imgCover.setTag(videoBean.getVideoId());
            if (!TextUtils.isEmpty(videoBean.getVideoCover())) {
                ImageLoader.load(mContext, videoBean.getVideoCover(), imgCover);
            } else {
                if (!videoBean.getSource().equals("三方")) {
                    BitmapUtils.getInstance().loadVideoBitmap(videoBean.getH5Url(),  videoBean.getVideoId(), new BitmapUtils.BitmapCallback() {
                        @Override
                        public void onCallback(Bitmap bitmap, String videoId) {
                            if (TextUtils.equals(videoBean.getVideoId(), (String) imgCover.getTag())) {
                                imgCover.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }
        }

    }

    /**
     * Feed adapter over mVideoList. Item type 1073 uses the video layout and 1074 the ad
     * container, and the head and poster types are registered only for the choiceness channel.
     */
    public static class VideoAdapter extends BaseMultiItemQuickAdapter<MyAdTypeBean, BaseViewHolder> {

        private VideoDataSource mVideoDataSource = VideoRepository.getInstance();

        /**
         * The head and poster layouts exist only when isChoiceness is true, so those rows may
         * appear only in that channel's list.
         */
        public VideoAdapter(List<MyAdTypeBean> data, boolean isChoiceness) {
            super(data);
            addItemType(1073, R.layout.item_new_home_video);
            addItemType(1074, R.layout.item_ad_container);
            if (isChoiceness) {
                addItemType(VideoChoicenessAdBean.TYPE_HEAD, R.layout.layout_home_hot_head);
                addItemType(VideoPosterAdBean.TYPE_POSTER, R.layout.item_home_video_list_img);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, MyAdTypeBean item) {
            int itemType = item.getItemType();
            switch (itemType) {
                case 1073:
                    if (item instanceof VideoHomeWithAdBean) {
                        VideoHomeWithAdBean videoWithAdBean = (VideoHomeWithAdBean) item;
                        convertVideo(helper, videoWithAdBean.getItem());
                    }
                    break;

                case 1074:
                        convertAdView(helper, item);
                    break;
                // data的热门视频
                case VideoChoicenessAdBean.TYPE_HEAD:
                    // The head row's item is the hot-rank list itself, which convertHead may
                    // change in place.
                    if (item instanceof VideoChoicenessAdBean) {
                        convertHead(helper, (List<VideoBean>) item.getItem());
                    }

                case VideoPosterAdBean.TYPE_POSTER:
                    if (item instanceof VideoPosterAdBean) {
                        // The banner show event fires on every bind of a poster row, so rebinding
                        // after a scroll counts it again.
                        TrackHelper.track("home_page_feed_banner_show");
                        convertPoster(helper, (PosterBean.DataBean)item.getItem());
                    }
                default:
                    break;
            }
        }

        @Override
        public void onViewAttachedToWindow(BaseViewHolder holder) {
            super.onViewAttachedToWindow(holder);

            Log.d(TAG, "onViewAttachedToWindow: " + holder.getAdapterPosition());
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            Log.d(TAG, "onViewDetachedFromWindow: " + holder.getAdapterPosition());
        }

        /**
         * The bean carries both the ad and the strategy that renders it into the container; the
         * close button is registered so that clicks reach the fragment's btn_close_ad case.
         */
        private void convertAdView(BaseViewHolder helper, MyAdTypeBean item) {
            FrameLayout frameLayout = helper.getView(R.id.fl_ad);
            item.getInformationAdStrategy().renderAdView(frameLayout, item.getAd());
            helper.addOnClickListener(R.id.btn_close_ad);

        }

        /**
         * Binds title, author, counts and collect state; every view registered at the end reports
         * its clicks to the fragment's item-child listener.
         */
        private void convertVideo(BaseViewHolder helper, VideoBean videoBean) {
            if (videoBean != null) {
                final ImageView imgCover = helper.getView(R.id.img_cover);
                loadVideoCover(videoBean, imgCover);
                TextView tvIsCollected = helper.getView(R.id.tv_video_collect);
                helper.setText(R.id.tv_title, videoBean.getTitle());
                ImageView imgAvatar = helper.getView(R.id.img_avatar);
                if (videoBean.getAuthor() != null) {
                    ImageLoader.load(mContext, videoBean.getAuthor().getAvatar(), imgAvatar);
                }
                // A collect status of 1 means collected, shown by the selected state and the "已收藏"
                // text; any other value shows "收藏".
                tvIsCollected.setSelected(videoBean.getCollectStatus() == 1);
                tvIsCollected.setText(videoBean.getCollectStatus() == 1 ? "已收藏" : "收藏");

                if (videoBean.getAuthor() != null) {
                    helper.setText(R.id.tv_nickname, TextUtils.isEmpty(videoBean.getAuthor().getName()) ? "" : videoBean.getAuthor().getName());
                }
                helper.setText(R.id.tv_watch_count, FormatUtils.formatServerAmount(videoBean.getPlayNum()));
                helper.setText(R.id.tv_like_count, FormatUtils.formatServerAmount(videoBean.getLikeNum()));
                helper.addOnClickListener(R.id.img_cover);
                helper.addOnClickListener(R.id.img_avatar);
                helper.addOnClickListener(R.id.tv_like_count);
                helper.addOnClickListener(R.id.tv_share);
                helper.addOnClickListener(R.id.img_play);
                helper.addOnClickListener(R.id.video_player);
                helper.addOnClickListener(R.id.video_player_container);
                helper.addOnClickListener(R.id.iv_voice);
                helper.addOnClickListener(R.id.tv_voice);
                helper.addOnClickListener(R.id.iv_pause);
                helper.addOnClickListener(R.id.tv_video_collect);
            }
        }

        /**
         * Poster images are loaded through a URL built from the image id, and the click is
         * registered only when the bean and the view both exist.
         */
        private void convertPoster(BaseViewHolder helper, PosterBean.DataBean item) {
            ImageView ivPoster = helper.getView(R.id.iv_poster);
            if (item != null && ivPoster != null ) {
                helper.addOnClickListener(R.id.iv_poster);
                final String url = FormatUtils.formatPosterUrl(item.getImageid());
                ImageLoader.load(mContext, url, ivPoster);
            }

        }

        /**
         * Builds the nested horizontal hot-rank list each time the head row is bound; the "read
         * all" link opens TeacherActivity.
         */
        private void convertHead(BaseViewHolder helper, final List<VideoBean> list) {
            TextView tvReadAll = helper.getView(R.id.tv_read_all);
            tvReadAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("type", "all");
                    TrackHelper.track("Dance_channel_dance_content_click", params);
                    AbstractFragment.startActivity(v.getContext(), TeacherActivity.class);
                }
            });

            RecyclerView rvHotRank = helper.getView(R.id.rv_hot_rank);
            // Recycled head views keep their decorations, so a divider is added only when none
            // exists yet; otherwise each bind would add one more.
            if (rvHotRank.getItemDecorationCount() <= 0) {
                DividerItemDecoration decorationRank = new DividerItemDecoration(rvHotRank.getContext(), DividerItemDecoration.HORIZONTAL);
                decorationRank.setDrawable(rvHotRank.getContext().getResources().getDrawable(R.drawable.divider_trans_h_8dp));
                rvHotRank.addItemDecoration(decorationRank);
            }
            rvHotRank.setLayoutManager(new LinearLayoutManager(rvHotRank.getContext(), LinearLayoutManager.HORIZONTAL, false));
            if (AbTestRepository.isShowReward) {
                VideoBean test = new VideoBean();
                test.setReward(true);
                // Under the A/B flag a reward placeholder is put at index 0 of the shared list,
                // but only when the list is not empty and its first element is not already of
                // TYPE_REWARD.
                if (list.size() > 0 && list.get(0).getItemType() != TYPE_REWARD) {
                    list.add(0, test);
                }
            }
            HotRankAdapter hotRankAdapter = new HotRankAdapter(list);
            rvHotRank.setAdapter(hotRankAdapter);
            hotRankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads the type from the same list the adapter shows; type 1073 opens the
                    // video, and any other type (the reward placeholder) posts the poster tab
                    // event.
                    if (list.get(position).getItemType()==1073) {
                        VideoBean item = (VideoBean) adapter.getItem(position);
                        Map<String, Object> params = new HashMap<>();
                        params.put("type", "hot");
                        TrackHelper.track("Dance_channel_dance_content_click", params);
                        VideoDetailActivity.start(view.getContext(), item, "", null);
                    } else {
                        EventBus.getDefault().post(new BottomTabSelectedEvent(ShaPosterFragment.class));
                    }
                }
            });
        }

        private void loadVideoCover(VideoBean videoBean, ImageView imgCover) {
            // The view is tagged with the row's video, so a frame that arrives after the row was
            // bound to another video is dropped.
            imgCover.setTag(videoBean.getVideoId());
            if (!TextUtils.isEmpty(videoBean.getVideoCover())) {
                ImageLoader.load(mContext, videoBean.getVideoCover(), imgCover);
            } else {
                if (!videoBean.getSource().equals("三方")) {
                    BitmapUtils.getInstance().loadVideoBitmap(videoBean.getH5Url(), videoBean.getVideoId(), new BitmapUtils.BitmapCallback() {
                        @Override
                        public void onCallback(Bitmap bitmap, String videoId) {
                            if (TextUtils.equals(videoBean.getVideoId(), (String) imgCover.getTag())) {
                                imgCover.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }
        }

        /**
         * Item type of the reward header card, used both to register its layout in HotRankAdapter
         * and to guard the placeholder insertion.
         */
        public static final int TYPE_REWARD = 1078;

    }

    /**
     * Receives the ad strategy's results; positions it reports are indexes in mVideoList, not
     * adapter positions.
     */
    private final OnInformationAdLoadCallback onInformationAdLoadCallback = new OnInformationAdLoadCallback() {
        @Override
        public void onRenderUI() {
            if (mVideoAdapter != null) {
                mVideoAdapter.notifyDataSetChanged();
                // Redraws the whole list once ads are rendered and also ends any pending refresh.
                mSmartRefreshLayout.finish(0, true, false);
            }
        }

        @Override
        public void onAdClose(int position) {
            if (mVideoAdapter != null) {
                mVideoAdapter.notifyItemRemoved(position + mVideoAdapter.getHeaderLayoutCount());
            }
        }

        @Override
        public void onAdClick(int position) {

        }
    };

    /**
     * Removes every bean of type 1074 through the iterator, which keeps the traversal valid during
     * removal, then destroys the strategy so no more ads are loaded.
     */
    private void removeAllAd() {
        for (Iterator<MyAdTypeBean> iterator = mVideoList.iterator(); iterator.hasNext(); ) {
            MyAdTypeBean item = iterator.next();
            if (item.getType() == 1074) {
                iterator.remove();
            }
        }
        if (mVideoAdapter != null) {
            mVideoAdapter.notifyDataSetChanged();
        }
        if (mStrategy != null) {
            mStrategy.resetConfig();
            mStrategy.destroy();
            mStrategy = null;
        }
    }

    private void clickAntiAd() {
        if (mRewardVideoAdDelegate != null) {
            mRewardVideoAdDelegate.loadRewardVideoAd();
        }
    }

    /**
     * Builds the ad strategy used by every loadAd call. The choiceness channel starts at -2
     * instead of -3, the only setting that differs between the two channel kinds.
     */
    private void initAdStrategy() {
        TtTempleteAdConfig adConfig = new TtTempleteAdConfig();
        int initLastPos;
        if (isChoiceness) {
            initLastPos = -2;
        } else {
            initLastPos = -3;
        }
        mStrategy = new OffsetInformationAdLoadPositionStrategy.Builder<>(App.getLifecycleActivity(requireActivity()), MyAdTypeBean.class)
                .setAdOffset(3)
                .setInitLastPos(initLastPos)
                .setAdIndex(2)
                .setTtTempleteAdConfig(adConfig)
                .setOnInformationAdLoadCallback(onInformationAdLoadCallback)
                .build();
    }

    /**
     * An empty list sends nothing; the choiceness channel reports its hot, all and recommend
     * sections, and other channels report one "other" display.
     */
    private void trackShowChannel() {
        if (mVideoList.size()==0) {
            return;
        }
        if (isChoiceness) {
            trackDisplay("hot");
            trackDisplay("all");
            trackDisplay("recommend");
        } else {
            trackDisplay("other");
        }
    }

    private void trackDisplay(String type){
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        TrackHelper.track("Dance_channel_dance_content_display", params);
    }
}
