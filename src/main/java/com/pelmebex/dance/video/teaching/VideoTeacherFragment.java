/*
 * Shows a paged, pull-to-refresh list of dance videos with ad rows mixed in, plays the first video
 * in place and stops playback as rows leave the screen. The presenter fetches pages and answers
 * through showVideoList, refreshVideoFailed, updateCollectView and jump2VideoDetail. mPageNo is
 * shared between the refresh listener, which sets it before each request, and showVideoList, which
 * reads it to choose between replacing and appending. mVideoList is handed to VideoAdapter and to
 * the ad strategy, so each change to it is followed by an adapter notify. Most callbacks rely on
 * the player helper, adapter and strategy that initView creates.
 */
package com.pelmebex.dance.video.teaching;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brisafen.adadapter_controller.information.position.BaseInformationAdLoadPositionStrategy;
import cn.brisafen.adadapter_controller.information.position.OffsetInformationAdLoadPositionStrategy;
import cn.brisafen.adadapter_controller.information.position.OnInformationAdLoadCallback;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.dance.R;
import com.pelmebex.dance.mine.history.HistoryActivity;
import com.pelmebex.dance.model.video.bean.VideoBean;
import com.pelmebex.dance.support.App;
import com.pelmebex.dance.support.TrackHelper;
import com.pelmebex.dance.support.manager.UserManager;
import com.pelmebex.dance.support.utils.FormatUtils;
import com.pelmebex.dance.support.widget.LinearDividerItemDecoration;
import com.pelmebex.dance.utils.AdLoadUtils;
import com.pelmebex.dance.utils.BitmapUtils;
import com.pelmebex.dance.video.HomeVideoHelp;
import com.pelmebex.dance.video.PlayVideoManager;
import com.pelmebex.dance.video.VideoCategoryFragment;
import com.pelmebex.dance.video.detail.VideoDetailActivity;
import com.pelmebex.dance.video.list.VideoWithAdBean;
import com.brisafen.support.mvp.AbstractBaseFragment;
import com.brisafen.support.utils.ImageLoader;
import com.brisafen.support.utils.NetworkUtils;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.brisafen.support.widget.ScrollStartStateRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * View half of VideoTeachContract: the presenter from createPresenter calls the interface methods
 * below with fetched pages or action results.
 */
public class VideoTeacherFragment extends AbstractBaseFragment<VideoTeachContract.View, VideoTeachPresenter> implements VideoTeachContract.View {

    @BindView(R.id.mRecyclerView)
    ScrollStartStateRecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.layout_teacher_title)
    RelativeLayout layoutTitle;

    @BindView(R.id.img_history)
    ImageView imgHistory;

    /**
     * Handed to VideoAdapter and to the ad strategy; it is cleared and refilled in place, so the
     * adapter and strategy keep working on the same list.
     */
    private List<VideoWithAdBean> mVideoList = new ArrayList<>();
    private VideoAdapter mVideoAdapter;
    private HomeVideoHelp mVideoManager;
    /**
     * Chinese category labels mapped to English tracking keys, filled in initView.
     */
    private Map<String, String> mTrackShareMap = new HashMap<>();
    /**
     * Page of the latest request: 1 makes the next showVideoList replace the list, any higher
     * value makes it append.
     */
    private int mPageNo = 1;
    public static final String IS_TEACH = "isTeach";
    public static final String IS_REMOVE_TITLE = "isRemoveTitle";
    /**
     * Defaults kept when no arguments are set. isTeach chooses the title field shown in rows and
     * is passed to HomeVideoHelp.
     */
    private boolean isTeach = true;
    private boolean isRemoveTitle;

    public static VideoTeacherFragment getInstance() {
        return new VideoTeacherFragment();
    }

    /**
     * Creates the fragment with its two flags as arguments and replaces whatever sits in container
     * resId. Any exception from the reflective creation or the commit is only printed, not
     * rethrown.
     */
    public static void start(FragmentManager fragmentManager, int resId, boolean isTeach, boolean isRemoveTitle) {
        try {
            VideoTeacherFragment fragment = VideoTeacherFragment.class.newInstance();
            Bundle bundle = new Bundle();
            bundle.putBoolean(IS_TEACH, isTeach);
            bundle.putBoolean(IS_REMOVE_TITLE, isRemoveTitle);
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(resId, fragment).commit();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_video_teach;
    }

    @Override
    protected VideoTeachPresenter createPresenter() {
        return new VideoTeachPresenter();
    }

    @Override
    protected void initView() {
        // Arguments are absent when the fragment comes from getInstance; the fields then keep
        // isTeach=true and isRemoveTitle=false, the same values the getBoolean defaults give.
        if (getArguments() != null){
            isTeach = getArguments().getBoolean(IS_TEACH,true);
            isRemoveTitle = getArguments().getBoolean(IS_REMOVE_TITLE,false);
        }
        layoutTitle.setVisibility(isRemoveTitle?View.GONE:View.VISIBLE);
        imgHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> params = new HashMap<>();
                params.put("from", "class");
                TrackHelper.track(getContext(), "History_page_unfold" , params);
                Intent intent = new Intent(requireContext(), HistoryActivity.class);
                startActivity(intent);
            }
        });
        mTrackShareMap.put("精选", "featured");
        mTrackShareMap.put("广场舞", "dance");
        mTrackShareMap.put("开心", "fun");
        mTrackShareMap.put("妙招", "tips");
        mTrackShareMap.put("健康", "healthy");
        mTrackShareMap.put("家居", "house");
        mTrackShareMap.put("音乐", "music");
        mTrackShareMap.put("美食", "food");
        mTrackShareMap.put("运动", "sport");

        //如果是wifi网络，将播放器静音
        if (NetworkUtils.isWifi(getContext())) {
            // Only the player is muted: each start applies this voice flag to it.
            VideoCategoryFragment.isVoiceOpen = false;
        }

        // Player helper; every play, pause, resume and release in this fragment goes through it.
        mVideoManager = new HomeVideoHelp("teacher", isTeach);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // 移除除第一个以外的分割线
        if (mRecyclerView.getItemDecorationCount() > 0) {
            // Counts down from the last index so each removal leaves the indices still to visit
            // valid; with three decorations it removes index 2, then 1, and keeps 0.
            for (int i = mRecyclerView.getItemDecorationCount() - 1; i > 0; i--) {
                mRecyclerView.removeItemDecorationAt(i);
            }
        }
        LinearDividerItemDecoration itemDecoration = new LinearDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.bg_shape_divider_trans_15dp));
        // Adds a vertical divider drawable between rows, next to the decoration kept at index 0.
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The helper hears about scroll changes only once scrolling has settled, not on
                // every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mVideoManager.onScrollChange();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mRecyclerView == null) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // lastVisibleItem 0 means at most the first row is laid out; a single visible row
                // (first equals last) also gives 0, and both cases skip dealScrollEvent. Example:
                // first 3 and last 5 give 2, so the range is checked.
                int visibleItemCount = lastVisibleItem == 0 ? 0 : lastVisibleItem - firstVisibleItem;
                if (visibleItemCount == 0) {
                    return;
                }
                dealScrollEvent(firstVisibleItem, lastVisibleItem);
            }
        });
        mVideoAdapter = new VideoAdapter(mVideoList, isTeach);
        mVideoAdapter.bindToRecyclerView(mRecyclerView);
        // Only view ids registered with addOnClickListener in convertVideo arrive here; position
        // is the row's adapter position.
        mVideoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.img_play:
                    if (mVideoManager == null) {
                        return;
                    }
                    // A paused player is resumed instead of starting playback at this row.
                    if (mVideoManager.isPause()) {
                        mVideoManager.resumeVideo();
                    } else {
                        mVideoManager.clickPlayButton(position);
                    }
                    break;
                case R.id.iv_pause:
                    if (mVideoManager != null) {
                        mVideoManager.pauseVideo();
                    }
                    break;
                case R.id.iv_voice:
                case R.id.tv_voice:
                    Map<String, Object> params2 = new HashMap<>(1);
                    params2.put("type", VideoCategoryFragment.isAbHasText ? "b" : "a");
                    TrackHelper.track(App.getAppContext(), "video_play_assembly_voice_click", params2);
                    // The selected state mirrors mute: an unselected button mutes the player and
                    // becomes selected, a selected one unmutes and is cleared.
                    boolean select = view.isSelected();
                    mVideoManager.setMute(!select);
                    view.setSelected(!select);
                    break;
                case R.id.img_avatar:
                    TrackHelper.track(getContext(), "home_video_author_click");
                    break;
                case R.id.tv_like_count:
                    TrackHelper.track(getContext(), "home_video_like_click");
                    break;
                case R.id.tv_video_collect:
                    // When checkLogin fails, only the login source is tracked and no collect
                    // request is sent.
                    if (!UserManager.getInstance().checkLogin(getActivity())){
                        TrackHelper.track(getActivity(), "Login_by_collect");
                        return;
                    }
                    if (mVideoList.get(position) instanceof VideoWithAdBean) {
                        mPresenter.clickCollect(mVideoList.get(position),position);
                    }
                    break;
                case R.id.video_player_container:
                    // Any exception while reading the row's title for tracking is swallowed, so a
                    // missing item or title never stops the click from going on.
                    try {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("name", mVideoAdapter.getItem(position).getItem().getTitle());
                        TrackHelper.track(getContext(), "Follow_dance_channel_content_click" , params);
                    } catch (Exception e) {
                    }
                    // Tracked as wifi intent when something is playing on wifi, as non-wifi intent
                    // whenever off wifi; on wifi with nothing playing, nothing is tracked.
                    if (PlayVideoManager.getInstance(getContext()).isPlaying() || !NetworkUtils.isWifi(getContext())) {
                        if(NetworkUtils.isWifi(getContext())) {
                            TrackHelper.track(getContext(), "event_wifi_video_intent_count");
                        } else {
                            TrackHelper.track(getContext(), "event_no_wifi_video_intent");
                        }
                    }
                    // Guards against a position that no longer exists after the list was replaced.
                    if (position < mVideoList.size()) {
                        mPresenter.clickVideo(mVideoList.get(position).getItem());
                    }
                    break;
            }
        });

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // mPageNo is advanced before the request because showVideoList reads it to know
                // the response is a later page to append.
                mPageNo += 1;
                mPresenter.getVideoList(mPageNo);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes showVideoList clear the list, reset the ad strategy and
                // start the first video again.
                mPageNo = 1;
                mPresenter.getVideoList(mPageNo);
            }
        });

        // 初始化广告策略
        initAdStrategy();
    }

    /**
     * Resumes the player only when the helper reports it paused; otherwise nothing happens.
     */
    private void sdkPlayerPause() {
        if (mVideoManager == null) {
            return;
        }
        if (mVideoManager.isPause()) {
            mVideoManager.resumeVideo();
        }
    }

    /**
     * Visible range seen by the previous dealScrollEvent call, used as the reference for the next
     * one.
     */
    private int lastStart, lastEnd;

    /**
     * Releases the playing video once its row scrolls out of view, by comparing the new visible
     * range with the stored one. Top edge: first moving from 2 to 4 checks positions 2 and 3.
     * Bottom edge: last moving from 7 to 5 checks i = 5 and 6 against the playing position i + 1,
     * that is rows 6 and 7. Ranges of a single row change nothing.
     */
    private void dealScrollEvent(int firstVisibleItem, int lastVisibleItem) {
        if (lastVisibleItem - firstVisibleItem > 0) {
            if (lastStart == -1) {
                lastStart = firstVisibleItem;
                lastEnd = lastVisibleItem;
            } else {
                int currentStart = firstVisibleItem;
                int currentEnd = lastVisibleItem;
                //判断向上滚动
                if (currentStart != lastStart) {
                    if (currentStart > lastStart) {
                        for (int i = lastStart; i < currentStart; i++) {
                            if (mVideoManager != null && (mVideoManager.getCurrentPlayPosition() == i)) {
                                mVideoManager.releaseVideo();
                            }
                        }
                    }
                    // The stored edge is updated whichever way the list moved, so the next call
                    // compares against the current range.
                    lastStart = currentStart;
                }
                //判断向下滚动
                if (currentEnd != lastEnd) {
                    if (currentEnd <= lastEnd) {
                        for (int i = currentEnd; i < lastEnd; i++) {
                            if (mVideoManager != null && mVideoManager.getCurrentPlayPosition() == i + 1) {
                                mVideoManager.releaseVideo();
                            }
                        }
                    }
                    lastEnd = currentEnd;
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses rather than releases, so a later resume continues the same video.
        pauseVideo();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            pauseVideo();
        } else {
            playerResume();
        }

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

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only while the visibility hint is set, so a fragment resumed off screen stays
        // paused.
        if (getUserVisibleHint()) {
            playerResume();
        }
    }

    /**
     * Does nothing until initView has created the helper.
     */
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
    protected void loadData() {
        // Asks for the current page, 1 on first load, so the answer replaces the list.
        mPresenter.getVideoList(mPageNo);
    }

    @Override
    public void onStop() {
        super.onStop();
        TrackHelper.track(getContext(), "home_channel_close");
    }

    /**
     * Clears the refresh and scroll listeners, releases the player with the true flag and destroys
     * the ad strategy, all before super.onDestroyView while the bound views still exist.
     */
    @Override
    public void onDestroyView() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(null);
        mRecyclerView.setOnStartScrollListener(null);
        EventBus.getDefault().unregister(this);
        if (mVideoManager != null) {
            mVideoManager.releaseVideo(true);
        }
        if (mStrategy != null) {
            mStrategy.destroy();
        }
        super.onDestroyView();
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public void showVideoList(List<VideoWithAdBean> list) {
        // Captured before the ad step; the same page check decides replace versus append and
        // whether refresh or load-more is finished.
        boolean isFirstPage = mPageNo == 1;
        if (mPageNo == 1) {
            mVideoList.clear();
            mVideoList.addAll(list);
            mSmartRefreshLayout.finishRefresh();
        } else {
            mVideoList.addAll(list);
            mSmartRefreshLayout.finishLoadMore();
        }
        // A page shorter than 20 items is taken as the last: a page of 12, for example, shows the
        // no-more-data state and stops further load-more.
        if (list.size() < 20) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        mVideoAdapter.notifyDataSetChanged();

        // With ads switched on, the strategy sees the whole merged list each time; on page 1 its
        // config is reset first so placement starts over for the new list.
        if (AdLoadUtils.getInstance().isAdSwitch() && mStrategy != null) {
            if (isFirstPage) {
                mStrategy.resetConfig();
            }
            mStrategy.loadAd(mVideoList);
        }

        if (mPageNo == 1) {
            // Posted so the new rows are laid out before playback starts at position 0 in the view
            // with id video_player; an empty first page plays nothing.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (list.size() > 0) {
                        Log.d("-------", "run: ");
                        mVideoManager.firstPlay(mRecyclerView, R.id.video_player, 0);
                    }
                }
            });
        }
    }

    /**
     * On a failed fetch the list is replaced by one built-in video item of type 1073, which the
     * adapter draws with the normal video row, and both refresh and load-more are closed with no
     * more data.
     */
    @Override
    public void refreshVideoFailed() {
        VideoWithAdBean bean = new VideoWithAdBean();
        bean.setType(1073);
        VideoBean videoBean = new VideoBean();
        videoBean.setVideoId("6");
        videoBean.setTitle("C位爱情");
        videoBean.setVideoCover("");
        videoBean.setH5Url("https://app.video-cdn.example/dance/片花/片花_C位爱情.mp4");
        videoBean.setTeachingUrl("https://app.video-cdn.example/dance/教程_C位爱情.mp4");
        VideoBean.AuthorBean authorBean = new VideoBean.AuthorBean();
        authorBean.setName("李阿姨舞蹈");
        authorBean.setAvatar("https://app.video-cdn.example/images/%E5%B9%BF%E5%9C%BA%E8%88%9E%E4%BD%9C%E8%80%85%E9%BB%98%E8%AE%A4%E5%A4%B4%E5%83%8F.jpeg");
        videoBean.setAuthor(authorBean);
        videoBean.setSource("自己");
        videoBean.setPlayNum(11);
        bean.setItem(videoBean);
        mVideoList.clear();
        mVideoList.add(bean);

        if (mVideoAdapter != null) {
            mVideoAdapter.notifyDataSetChanged();
        }
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void jump2VideoDetail(VideoBean item) {
        VideoDetailActivity.start(requireContext(), item, "", null);
    }

    @Override
    public void updateCollectView(boolean isCollect, int position) {
        // Writes the result into the row's bean as 1 or 0 and rebinds just that row, so
        // convertVideo redraws the collect button.
        if (mVideoAdapter != null && mVideoAdapter.getData().get(position) instanceof VideoWithAdBean) {
            mVideoAdapter.getData().get(position).getItem().setCollectStatus(isCollect ? 1 : 0);
            mVideoAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Item type 1073 uses the video row layout and 1074 the ad container; convert fills each
     * according to its type.
     */
    public static class VideoAdapter extends BaseMultiItemQuickAdapter<VideoWithAdBean, BaseViewHolder> {

        boolean isTeach;

        public VideoAdapter(List<VideoWithAdBean> videoList, boolean isTeach) {
            super(videoList);
            addItemType(1073, R.layout.item_new_home_video);
            addItemType(1074, R.layout.item_ad_container);
            this.isTeach = isTeach;
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoWithAdBean item) {
            switch (item.getItemType()) {
                case 1073:
                    convertVideo(helper, item.getItem());
                    break;
                case 1074:
                    // Ad items draw themselves into the row's fl_ad frame.
                    item.renderAdView(helper.getView(R.id.fl_ad));
                    break;
            }
        }


        private void convertVideo(BaseViewHolder helper, VideoBean item) {
            if (item != null) {
                ImageView imgCover = helper.getView(R.id.img_cover);
                // Without a cover URL, a frame is taken from the H5 URL. The view is tagged with
                // the video id, so a frame that arrives after the row was bound to another video
                // is dropped.
                imgCover.setTag(item.getVideoId());
                if (TextUtils.isEmpty(item.getVideoCover())) {
                    loadVideoBitmap(item.getH5Url(), item.getVideoId(), imgCover);
                } else {
                    ImageLoader.load(mContext, item.getVideoCover(), imgCover);
                }
                // isTeach chooses between the title and the movie title.
                helper.setText(R.id.tv_title, isTeach ? item.getTitle() : item.getMovieTitle());
                ImageView imgAvatar = helper.getView(R.id.img_avatar);
                imgAvatar.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_avatar));
                if (item.getAuthor() != null) {
                    // The nickname is a fixed label, set only when an author exists; the author's
                    // own name is not shown.
                    helper.setText(R.id.tv_nickname, "公开课");
                }

                TextView tvCollect = helper.getView(R.id.tv_video_collect);
                // Collect status 1 means collected: the button is selected and shows the collected
                // text; any other value shows the plain collect text.
                tvCollect.setSelected(item.getCollectStatus() == 1);
                tvCollect.setText(item.getCollectStatus() == 1 ? "已收藏" : "收藏");

                //播放量
                helper.setText(R.id.tv_watch_count, FormatUtils.formatServerAmount(item.getPlayNum()));
                helper.setText(R.id.tv_like_count, FormatUtils.formatServerAmount(item.getLikeNum()));


                // Each id registered here forwards its clicks to the fragment's item-child
                // listener, which acts only on the ids in its switch.
                helper.addOnClickListener(R.id.img_cover);
                helper.addOnClickListener(R.id.img_avatar);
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

        private void loadVideoBitmap(String videoPath, String tag, ImageView imgCover) {
            BitmapUtils.getInstance().loadVideoBitmap(videoPath, tag, new BitmapUtils.BitmapCallback() {
                @Override
                public void onCallback(Bitmap bit, String url) {
                    // Compares the id captured when the request was made with the view's current
                    // tag; if the row has since been rebound to another video, the frame is
                    // dropped.
                    if (TextUtils.equals(tag, (String) imgCover.getTag())) {
                        imgCover.setImageBitmap(bit);
                    }
                }
            }) ;
        }

    }

    // ================插入广告start================
    private BaseInformationAdLoadPositionStrategy<VideoWithAdBean> mStrategy;

    /**
     * Builds the strategy that places ad items into mVideoList, with offset 3, initial last
     * position -3 and index 3. It is given the lifecycle activity from App, and showVideoList
     * feeds it the list.
     */
    private void initAdStrategy() {
        mStrategy = new OffsetInformationAdLoadPositionStrategy.Builder<VideoWithAdBean>(App.getLifecycleActivity(requireActivity()), VideoWithAdBean.class)
                .setAdOffset(3)
                .setInitLastPos(-3)
                .setAdIndex(3)
                .setOnInformationAdLoadCallback(new OnInformationAdLoadCallback() {
                    @Override
                    public void onRenderUI() {
                        // Once ad content is ready the whole list is rebound so ad rows render,
                        // and the refresh layout is finished.
                        if (mVideoAdapter != null) {
                            mVideoAdapter.notifyDataSetChanged();
                            mSmartRefreshLayout.finish(0, true, false);
                        }
                    }

                    @Override
                    public void onAdClick(int adPos) {

                    }

                    @Override
                    public void onAdClose(int adPos) {
                        if (mVideoAdapter != null) {
                            // adPos counts list items only, so the header count is added to get
                            // the adapter position; otherwise the wrong row would animate out
                            // whenever headers exist.
                            mVideoAdapter.notifyItemRemoved(adPos + mVideoAdapter.getHeaderLayoutCount());
                        }
                    }
                })
                .build();
    }
    // ================插入广告end================

}
