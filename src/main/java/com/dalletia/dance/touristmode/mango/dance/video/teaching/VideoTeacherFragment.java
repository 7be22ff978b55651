/*
 * Shows a paged, pull-to-refresh list of dance videos with inline playback. It reads its teaching
 * and title flags from its arguments, builds the RecyclerView and adapter over the shared
 * mVideoList, and asks VideoTeachPresenter for page mPageNo. showVideoList replaces the rows for a
 * first page and appends them for a later one; after a non-empty first page it starts playing row
 * 0. Playback runs through a HomeVideoHelp, driven by row taps, scroll events and lifecycle
 * callbacks. When a load fails, the list is replaced by a single built-in sample video and loading
 * stops.
 */
package com.dalletia.dance.touristmode.mango.dance.video.teaching;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalletia.dance.touristmode.R;
import com.dalletia.dance.touristmode.mango.dance.model.video.bean.VideoBean;
import com.dalletia.dance.touristmode.mango.dance.support.utils.FormatUtils;
import com.dalletia.dance.touristmode.mango.dance.support.widget.LinearDividerItemDecoration;
import com.dalletia.dance.touristmode.mango.dance.utils.BitmapUtils;
import com.dalletia.dance.touristmode.mango.dance.video.HomeVideoHelp;
import com.dalletia.dance.touristmode.mango.dance.video.list.VideoWithAdBean;
import com.dalletia.dance.touristmode.brisafen.support.mvp.AbstractBaseFragment;
import com.dalletia.dance.touristmode.brisafen.support.utils.ImageLoader;
import com.dalletia.dance.touristmode.brisafen.support.widget.MySmartRefreshLayout;
import com.dalletia.dance.touristmode.brisafen.support.widget.ScrollStartStateRecyclerView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the MVP view and also owns playback. mPageNo is shared between the refresh listener,
 * which sets it before a request, and showVideoList, which reads it when the response arrives.
 */
public class VideoTeacherFragment extends AbstractBaseFragment<VideoTeachContract.View, VideoTeachPresenter> implements VideoTeachContract.View {
    ImageView imgHistory;
    ScrollStartStateRecyclerView mRecyclerView;
    MySmartRefreshLayout mSmartRefreshLayout;

    /**
     * VideoAdapter is built over this same list, so rows change by editing it in place and then
     * notifying the adapter.
     */
    private List<VideoWithAdBean> mVideoList = new ArrayList<>();
    private VideoAdapter mVideoAdapter;
    private HomeVideoHelp mVideoManager;

    /**
     * Maps channel display names to short English keys; it is filled in initView.
     */
    private Map<String, String> mTrackShareMap = new HashMap<>();

    /**
     * The page requested most recently. It starts at 1, is incremented for load-more and is reset
     * to 1 on refresh.
     */
    private int mPageNo = 1;
    private RelativeLayout layoutTitle;
    private boolean isRemoveTitle;

    public static final String IS_TEACH = "isTeach";
    public static final String IS_REMOVE_TITLE = "isRemoveTitle";
    /**
     * Defaults to true when no arguments are given. It chooses which title the adapter shows and
     * is passed to HomeVideoHelp.
     */
    private boolean isTeach = true;

    public static VideoTeacherFragment getInstance() {
        return new VideoTeacherFragment();
    }

    /**
     * Puts both flags into the arguments and replaces any fragment already in layoutId. Any
     * exception is printed and swallowed.
     */
    public static void start(FragmentManager fragmentManager, int layoutId, boolean isTeach, boolean isRemoveTitle) {
        try {
            Class fragmentClass = VideoTeacherFragment.class;
            // Built with the no-argument constructor, which Android also uses when it restores a
            // fragment; that is why the flags travel in the Bundle and not in constructor
            // parameters.
            VideoTeacherFragment fragment = (VideoTeacherFragment) fragmentClass.newInstance();
            Bundle bundle = new Bundle();
            bundle.putBoolean(IS_TEACH, isTeach);
            bundle.putBoolean(IS_REMOVE_TITLE, isRemoveTitle);
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(layoutId, fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected VideoTeachPresenter createPresenter() {
        return new VideoTeachPresenter();
    }

    @Override
    protected int getContentView() {
        return R.layout.dancetouristmode_sdk_fragment_video_teach;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initView() {
        mRecyclerView = getView(R.id.mRecyclerView);
        mSmartRefreshLayout = getView(R.id.mSmartRefreshLayout);
        layoutTitle = getView(R.id.layout_teacher_title);
        imgHistory = this.getView(R.id.img_history);
        // With no arguments, or with a key missing, the flags fall back to isTeach true and
        // isRemoveTitle false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isTeach = bundle.getBoolean(IS_TEACH, true);
            isRemoveTitle = bundle.getBoolean(IS_REMOVE_TITLE, false);
        }
        layoutTitle.setVisibility(isRemoveTitle ? View.GONE : View.VISIBLE);

        imgHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("from", "class");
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

        // Created after isTeach is read from the arguments, because the helper is given that flag.
        mVideoManager = new HomeVideoHelp("teacher", isTeach);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Removes decorations from the highest index down to 1 and keeps the one at index 0, then
        // adds the divider. With three decorations, indexes 2 and 1 are removed. Counting downward
        // keeps the remaining indexes valid as items go.
        if (mRecyclerView.getItemDecorationCount()>0){
            for (int i=mRecyclerView.getItemDecorationCount()-1;i>0;i--){
                mRecyclerView.removeItemDecorationAt(i);
            }
        }
        LinearDividerItemDecoration divider = new LinearDividerItemDecoration(getContext(), LinearDividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.dancetouristmode_sdk_bg_shape_divider_trans_15dp));
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Playback is re-checked only once scrolling settles, not on every scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mVideoManager.onScrollChange();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mRecyclerView != null) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        int first = layoutManager.findFirstVisibleItemPosition();
                        int last = layoutManager.findLastVisibleItemPosition();
                        // count is 0 when the last visible position is 0, or when both positions
                        // are -1 on an empty list; then dealScrollEvent is skipped. For example,
                        // first 2 and last 5 give count 3 and call dealScrollEvent(2, 5).
                        int count = last == 0 ? 0 : last - first;
                        if (count != 0) {
                            dealScrollEvent(first, last);
                        }
                    }
                }

            }
        });

        // The adapter shares mVideoList, so showVideoList and refreshVideoFailed only need to
        // notify it after editing the list.
        mVideoAdapter = new VideoAdapter(mVideoList, isTeach);
        mVideoAdapter.bindToRecyclerView(mRecyclerView);
        // Child clicks arrive for the ids registered in convertVideo. Only play, pause and the two
        // voice controls are handled here.
        mVideoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int viewId = view.getId();
            if (viewId == R.id.img_play) {
                if (mVideoManager == null) {
                    return;
                }
                // A paused helper resumes its current video; otherwise the tapped row's video
                // starts.
                if (mVideoManager.isPause()) {
                    mVideoManager.resumeVideo();
                } else {
                    mVideoManager.clickPlayButton(position);
                }
            } else if (viewId == R.id.iv_pause) {
                if (mVideoManager != null) {
                    mVideoManager.pauseVideo();
                }
            } else if (viewId == R.id.tv_voice || viewId == R.id.iv_voice) {
                // The control's selected state stores the mute flag. An unselected control mutes
                // and becomes selected; the next tap unmutes it.
                boolean isSelected = view.isSelected();
                mVideoManager.setMute(!isSelected);
                view.setSelected(!isSelected);
            }
        });

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so that showVideoList sees a page above 1 and
                // appends.
                mPageNo++;
                mPresenter.getVideoList(mPageNo);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response replace the list and start playback from row
                // 0.
                mPageNo = 1;
                mPresenter.getVideoList(mPageNo);
            }
        });
    }

    private void sdkPlayerPause() {
        if (mVideoManager == null) {
            return;
        }
        if (mVideoManager.isPause()) {
            mVideoManager.resumeVideo();
        }
    }

    /**
     * Visible range from the previous call. Java starts both at 0, so the first call compares
     * against the range 0..0.
     */
    private int lastStart, lastEnd;

    // 可见范围变化时，释放已滑出屏幕的正在播放的视频
    private void dealScrollEvent(int start, int end) {
        // Handles the top and bottom edges separately. For example, a previous range 2..6 and a
        // new range 4..6 step lastStart through 2 and 3 and release the video if it is playing at
        // either; then 4 is recorded.
        int count = end - start;
        if (count > 0) {
            if (lastStart == -1) {
                lastStart = start;
                lastEnd = end;
            } else {
                if (start != lastStart) {
                    if (start > lastStart) {
                        while (lastStart < start) {
                            if (mVideoManager != null) {
                                if (mVideoManager.getCurrentPlayPosition() == lastStart) {
                                    mVideoManager.releaseVideo();
                                }
                            }
                            lastStart++;
                        }
                    }
                    lastStart = start;
                }
                if (end != lastEnd) {
                    // When the bottom edge moves up, positions end+1 through lastEnd are checked.
                    // For example, previous end 8 and new end 6 give i = 6 and 7, which checks
                    // positions 7 and 8.
                    if (end <= lastEnd) {
                        for (int i = end; i < lastEnd; i++) {
                            if (mVideoManager != null) {
                                if (mVideoManager.getCurrentPlayPosition() == i + 1) {
                                    mVideoManager.releaseVideo();
                                }
                            }
                        }
                    }
                    lastEnd = end;
                }
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses whenever the fragment leaves the resumed state.
        pauseVideo();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //isVisibleToUser:而当前页是显示在前台即我们可见的Fragment则此时会调用setUserVisibleHint(true)方法。不可见，则setUserVisibleHint(false)
        if (isVisibleToUser) {
            // Becoming the visible page resumes playback; becoming hidden pauses it.
            playerResume();
        } else {
            pauseVideo();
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
        // Resumes only if the last visibility hint was true, the same rule setUserVisibleHint
        // applies.
        if (getUserVisibleHint()) {
            playerResume();
        }
    }

    private void playerResume() {
        // Asks the helper to resume whether or not it reports being paused; nothing happens when
        // there is no helper.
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
        // On the first load mPageNo is 1, so the response replaces the list and starts playback.
        mPresenter.getVideoList(mPageNo);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Listeners are cleared and the player is released with the true flag before
        // super.onDestroyView removes the views.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(null);
        mRecyclerView.setOnStartScrollListener(null);
        if (mVideoManager != null) {
            mVideoManager.releaseVideo(true);
        }
        super.onDestroyView();
    }

    @Override
    public void showVideoList(final List<VideoWithAdBean> videoWithAdBeanList) {

        // A first-page response replaces the list and ends the refresh animation. Any later page
        // is appended and ends the load-more spinner.
        if (mPageNo == 1) {

            mVideoList.clear();
            mVideoList.addAll(videoWithAdBeanList);
            mSmartRefreshLayout.finishRefresh();
        } else {
            mVideoList.addAll(videoWithAdBeanList);
            mSmartRefreshLayout.finishLoadMore();
        }
        // A page with fewer than the presenter's 20 rows, for example 12, is taken as the last
        // page, so load-more is turned off.
        if (videoWithAdBeanList.size() < 20) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        mVideoAdapter.notifyDataSetChanged();

        if (mPageNo == 1) {
            // Posted so that playback starts after the RecyclerView has handled the new rows.
            // Position 0 is played in that row's video_player view.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // Uses the size of the captured response, so an empty first page does not
                    // autoplay.
                    if (videoWithAdBeanList.size() > 0) {
                        Log.d("-------", "run: ");
                        mVideoManager.firstPlay(mRecyclerView, R.id.video_player, 0);
                    }
                }
            });

        }
    }

    @Override
    public void refreshVideoFailed() {

        // Replaces the list with one built-in sample video. Its cover is empty, so the adapter
        // takes a frame from the h5 URL instead.
        VideoWithAdBean videoWithAdBean = new VideoWithAdBean();
        VideoBean videoBean = new VideoBean();
        videoBean.setVideoId("6");
        videoBean.setTitle("C位爱情");
        videoBean.setVideoCover("");
        videoBean.setH5Url("https://media.example/dance/片花/片花_C位爱情.mp4");
        videoBean.setTeachingUrl("https://media.example/dance/教程_C位爱情.mp4");
        VideoBean.AuthorBean authorBean = new VideoBean.AuthorBean();
        authorBean.setName("示例舞蹈老师");
        authorBean.setAvatar("https://media.example/images/default_avatar.jpeg");

        videoBean.setAuthor(authorBean);
        videoBean.setSource("自己");
        videoBean.setPlayNum(11);
        videoWithAdBean.setItem(videoBean);

        // Everything already loaded is dropped, whether the failed request was a refresh or a
        // load-more.
        mVideoList.clear();
        mVideoList.add(videoWithAdBean);

        // The check guards against the adapter not existing yet; initView creates it.
        if (mVideoAdapter != null) {
            mVideoAdapter.notifyDataSetChanged();
        }
        // Both spinners are ended and load-more is turned off, so the single fallback row stays
        // until the user refreshes.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * Binds VideoWithAdBean rows. Only type 1073 is registered, mapped to the home video item
     * layout; rows of any other type are left unbound.
     */
    public static class VideoAdapter extends BaseMultiItemQuickAdapter<VideoWithAdBean, BaseViewHolder> {
        boolean isTeach;

        public VideoAdapter(List<VideoWithAdBean> data, boolean isTeach) {
            super(data);

            addItemType(1073, R.layout.dancetouristmode_sdk_item_new_home_video);

            this.isTeach = isTeach;
        }


        @Override
        protected void convert(BaseViewHolder helper, VideoWithAdBean videoWithAdBean) {
            switch (videoWithAdBean.getItemType()) {
                case 1073:
                    convertVideo(helper, videoWithAdBean.getItem());
                    break;
                default:
                    break;
            }
        }


        private void convertVideo(BaseViewHolder helper, VideoBean video) {
            if (video == null) {
                return;
            }
            {

                ImageView imgCover = helper.getView(R.id.img_cover);

                // Without a cover URL, a frame is taken from the video at getH5Url, keyed by the
                // video id. The view is tagged with that id, so a frame that arrives after the row
                // was bound to another video is dropped.
                imgCover.setTag(video.getVideoId());
                if (TextUtils.isEmpty(video.getVideoCover())) {
                    loadVideoBitmap(video.getH5Url(), video.getVideoId(), imgCover);
                } else {
                    ImageLoader.load(mContext, video.getVideoCover(), imgCover);
                }
            }
            // isTeach chooses the title for teaching lists and the movie title otherwise; the host
            // activity passes false.
            helper.setText(R.id.tv_title, isTeach ? video.getTitle() : video.getMovieTitle());
            {
                ImageView imgAvatar = helper.getView(R.id.img_avatar);
                // The avatar is always a bundled drawable. When an author is present, the nickname
                // shows a fixed label.
                imgAvatar.setBackground(mContext.getResources().getDrawable(R.mipmap.dancetouristmode_sdk_ic_avatar));

                if (video.getAuthor() != null) {
                    helper.setText(R.id.tv_nickname, "公开课");
                }
            }

            TextView tvCollect = helper.getView(R.id.tv_video_collect);
            // A collect status of 1 means collected; any other value shows the plain label.
            tvCollect.setSelected(video.getCollectStatus() == 1);
            tvCollect.setText(video.getCollectStatus() == 1 ? "已收藏" : "收藏");
            helper.setText(R.id.tv_watch_count, FormatUtils.formatServerAmount(video.getPlayNum()));
            helper.setText(R.id.tv_like_count, FormatUtils.formatServerAmount(video.getLikeNum()));
            // Registering these ids sends taps on them to the fragment's item-child listener,
            // which handles only some of them.
            helper.addOnClickListener(R.id.img_cover)
                    .addOnClickListener(R.id.img_avatar)
                    .addOnClickListener(R.id.tv_share)
                    .addOnClickListener(R.id.img_play)
                    .addOnClickListener(R.id.video_player)
                    .addOnClickListener(R.id.video_player_container)
                    .addOnClickListener(R.id.iv_voice)
                    .addOnClickListener(R.id.tv_voice)
                    .addOnClickListener(R.id.iv_pause)
                    .addOnClickListener(R.id.tv_video_collect);

        }


        private void loadVideoBitmap(String path, String videoId, ImageView img) {
            BitmapUtils.getInstance().loadVideoBitmap(path, videoId, new BitmapUtils.BitmapCallback() {
                @Override
                public void onCallback(Bitmap bitmap, String url) {
                    // TextUtils.equals treats two nulls as equal, so a video without an id still
                    // matches its null tag.
                    if (TextUtils.equals(videoId, (String) img.getTag())) {
                        img.setImageBitmap(bitmap);
                    }
                }
            });
        }

    }
}
