/*
 * Auto-plays one video at a time inside a RecyclerView whose items are VideoWithAdBean rows.
 * firstPlay, clickPlayButton, onScrollChange and the completion callback each set mCurPos and then
 * go through performPlay. performPlay builds the item bean, swaps a fresh HomePlayManager player
 * into that row's container (readyPlay) and schedules a delayed PlayRunnable (startPlay). The
 * runnable plays only if the player view's vertical centre lies inside the screen band set in the
 * constructor. Player callbacks toggle the row's overlay views, and when a video completes, play
 * moves on to the next video row after a smooth scroll. Delayed steps go through the main-thread
 * mPlayHandler, and releaseVideo(true) cancels everything pending on it.
 */
package com.dalletia.dance.touristmode.mango.dance.video;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalletia.dance.touristmode.R;
import com.dalletia.dance.touristmode.mango.dance.model.video.bean.VideoBean;
import com.dalletia.dance.touristmode.mango.dance.video.list.VideoWithAdBean;
import com.dalletia.dance.touristmode.mango.dance.video.view.HomePlayIpl;
import com.dalletia.dance.touristmode.mango.dance.video.view.HomePlayManager;
import com.dalletia.dance.touristmode.brisafen.base.BaseApplication;
import com.dalletia.dance.touristmode.brisafen.support.utils.DensityUtil;
import com.dalletia.dance.touristmode.brisafen.support.utils.LogUtils;
import com.dalletia.dance.touristmode.brisafen.support.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 轮播视频播放帮助
 */
public class HomeVideoHelp {
    /**
     * Carries both the delayed PlayRunnable and completeCallback's delayed next-item step, so
     * removing all its callbacks cancels both.
     */
    private Handler mPlayHandler = new Handler(Looper.getMainLooper());
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter mVideoAdapter;
    private FrameLayout mPlayContainer;
    private HomePlayIpl mPlayHelp;
    private int mContainerId;
    /**
     * Adapter position of the row being played. After the last video finishes, it can stay at the
     * item count.
     */
    private int mCurPos = 0;

    //---video data------

    private TextView mTvTitle;
    private ImageView mIvCover, mIvPlay, mIvVoice, mIvPause;
    private TextView mTvWatchCount, mTvWatchlike, mTvVoice;
    private View line;

    private VideoBean mItemBean;
    private boolean isMute;
    /**
     * True until the first setMute call, which is therefore applied even when it matches isMute's
     * default of false.
     */
    private boolean isInit = true;
    /**
     * Screen Y band in pixels that the player view's centre must fall within for a delayed play to
     * start.
     */
    private int mRangeTop, mRangeBottom;
    private PlayRunnable mPlayRunnable;
    private String mId;
    private boolean isTeach;

    public HomeVideoHelp(String id, boolean isTeach) {
        Log.d("====", "HomeVideoHelp: " + id);
        mId = id;
        this.isTeach = isTeach;
        Context context = BaseApplication.getAppContext();
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        int dip = DensityUtil.dip2px(context, 180);
        // The top edge starts from half the screen width and the bottom from half the screen
        // height, each widened by 180 dp. Example: 1080x1920 px at density 3 gives dip 540, so
        // mRangeTop = 540 - 540 = 0 and mRangeBottom = 960 + 540 = 1500.
        int screenY = screenWidth / 2;
        mRangeTop = screenY - dip;
        mRangeBottom = screenHeight / 2 + dip;
    }

    /**
     * @param rvVideoList RecyclerView
     * @param containerId 容器view id
     * @param curPos      需要播放视频的位置
     */
    public void firstPlay(RecyclerView rvVideoList, int containerId, int curPos) {
        try {
            mRecyclerView = rvVideoList;
            mVideoAdapter = (BaseQuickAdapter) rvVideoList.getAdapter();
            mContainerId = containerId;
            // A null adapter or an out-of-range curPos falls back to 0. Any exception thrown in
            // this block, such as from an adapter that is not a BaseQuickAdapter, is printed and
            // nothing is started.
            if (mVideoAdapter == null || (curPos < 0 || curPos >= mVideoAdapter.getItemCount())) {
                mCurPos = 0;
            } else {
                mCurPos = curPos;
            }
            performPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mCurPos changes even when performPlay fails, for example on an ad row, while the old player
     * keeps running.
     */
    public void clickPlayButton(int position) {
        mCurPos = position;
        performPlay();
    }

    /**
     * Later calls with an unchanged value return early. The player receives the negation of mute,
     * and mPlayHelp must be non-null.
     */
    public void setMute(boolean mute) {
        if (mute == isMute && !isInit)
            return;
        if (isInit)
            isInit = false;
        isMute = mute;
        mPlayHelp.setMute(!mute);
    }

    /**
     * Requires firstPlay to have stored the list and a positive container id.
     */
    private boolean isInit() {
        boolean result = mRecyclerView != null && mContainerId > 0;
        if (!result)
            LogUtils.e("播放器未初始化");
        return result;
    }

    public void onScrollChange() {
        if (!isInit()) {
            return;
        }

        // The cast assumes a LinearLayoutManager. Child index i is taken to be adapter position
        // first + i.
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        int childCount = last - first + 1;

        for (int i = 0; i < childCount; i++) {
            if (manager.getChildAt(i) == null
                    || manager.getChildAt(i).findViewById(mContainerId) == null) {
                continue;
            }
            FrameLayout realItemContainer = manager.getChildAt(i).findViewById(mContainerId);
            Rect rect = new Rect();
            realItemContainer.getLocalVisibleRect(rect);
            int height = realItemContainer.getHeight();
            //容器需完整可见
            if (rect.top != 0 || rect.bottom != height)
                continue;
            int pos = first + i;
            // Nothing switches while only one row is visible (first >= last), or when the fully
            // visible row is already the current one. Example: rows 3 to 5 are visible, the
            // current row is 3 and row 4's container is fully visible, so mCurPos becomes 4 and
            // performPlay starts it.
            if (first >= last || pos == mCurPos)
                continue;
            mCurPos = pos;
            // A false result (a non-video row) keeps the scan going over later rows, with mCurPos
            // left at that row.
            if (performPlay())
                break;
        }
        startPlay(false);
    }

    /**
     * Returns false only when setup is missing or the item is not a video. Any exception from
     * readyPlay or startPlay is logged and still counts as success.
     */
    private boolean performPlay() {
        try {
            if (!isInit())
                return false;
            boolean isSuccess = createItemBean();
            if (!isSuccess) {
                return false;
            }
            readyPlay();
            startPlay(true);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return true;
    }

    /**
     * 执行播放前的动作
     */
    private void readyPlay() {
        if (mRecyclerView == null)
            return;
        // The previous player is released and the container emptied, so only one play view exists.
        // If the row's container is not bound, nothing new is created, and the released player is
        // dropped with any play still pending for it.
        releaseVideo();
        // Views are looked up by adapter position, so the container is found only while that row
        // has a bound view.
        mPlayContainer = (FrameLayout) mVideoAdapter.getViewByPosition(mCurPos, R.id.video_player);
        if (mPlayContainer == null) {
            mPlayHelp = null;
            mPlayHandler.removeCallbacks(mPlayRunnable);
            return;
        }
        mPlayContainer.removeAllViews();
        //开始创建
        mPlayHelp = HomePlayManager.getManager()
                .create(mRecyclerView.getContext(), mPlayContainer,
                        isTheVideoSourceSdk(mItemBean),isTeach);
        if (mPlayHelp.getPlayView() != null)
            mPlayContainer.addView(mPlayHelp.getPlayView());
        addPlayView();

        //init item ui
        initItemView();
    }

    /**
     * Without force, nothing is scheduled. With force, any pending play is cancelled first. If the
     * pending play was for the same player the call ends there, so two forced calls in a row for
     * one player leave nothing pending.
     */
    private void startPlay(boolean force) {
        if (mPlayHelp != null) {
            if (!force)
                return;
            if (mPlayRunnable != null) {
                HomePlayIpl last = mPlayRunnable.playIpl;
                mPlayHandler.removeCallbacks(mPlayRunnable);
                mPlayRunnable = null;
                if (last == mPlayHelp) {
                    return;
                }
            }
            // The runnable keeps the player and bean as they are now, so later changes to the
            // fields don't redirect it. Its visibility check runs 400 ms later, not at this point.
            mPlayRunnable = new PlayRunnable(mPlayHelp, mItemBean);
            mPlayHandler.postDelayed(mPlayRunnable, 400);
        }
    }

    /**
     * 判断是三方sdk播放
     * 否则是自定义播放器
     */
    private boolean isTheVideoSourceSdk(VideoBean itemBean) {
        // No bean selects the custom player and an empty source selects the SDK player. Otherwise
        // only an exact match with the label below selects the SDK player.
        if (itemBean == null)
            return false;
        String source = itemBean.getSource();
        if (TextUtils.isEmpty(source))
            return true;
        return source.equals("三方");
    }

    private void initItemView() {
        if (mVideoAdapter == null)
            return;
        // The row's views are kept in fields so the player callbacks and releaseVideo can update
        // them later. A view missing from the row stays null and is skipped.
        mIvCover = (ImageView) mVideoAdapter.getViewByPosition(mCurPos, R.id.img_cover);
        mIvPlay = (ImageView) mVideoAdapter.getViewByPosition(mCurPos, R.id.img_play);
        mTvTitle = (TextView) mVideoAdapter.getViewByPosition(mCurPos, R.id.tv_title);
        mIvPause = (ImageView) mVideoAdapter.getViewByPosition(mCurPos, R.id.iv_pause);
        mIvVoice = (ImageView) mVideoAdapter.getViewByPosition(mCurPos, R.id.iv_voice);
        mTvVoice = (TextView) mVideoAdapter.getViewByPosition(mCurPos, R.id.tv_voice);

        mTvWatchCount = (TextView) mVideoAdapter.getViewByPosition(mCurPos, R.id.tv_watch_count);
        mTvWatchlike = (TextView) mVideoAdapter.getViewByPosition(mCurPos, R.id.tv_like_count);
        line = mVideoAdapter.getViewByPosition(mCurPos, R.id.line);


        // INVISIBLE keeps the cover's space in the layout, while the play button is set to GONE.
        if (mIvCover != null) {
            mIvCover.setVisibility(View.INVISIBLE);
        }
        if (mIvPlay != null) {
            mIvPlay.setVisibility(View.GONE);
        }
    }

    private void addPlayView() {
        mPlayHelp.setPlayCallback(new HomePlayIpl.OnPlayCallback() {
            @Override
            public void onCompleteCallback() {
                completeCallback();
            }

            @Override
            public void onPauseCallback() {
                pauseCallback();
            }

            @Override
            public void onWillPlayCallback() {
                resumeCallback();
            }
        });
    }

    private void completeCallback() {
        //播放下一个
        mCurPos++;
        boolean isSuccess = createItemBean();
        while (!isSuccess) {
            if (!checkPos())
                return;
            mCurPos++;
            isSuccess = createItemBean();
        }
        if (!checkPos())
            return;
        mRecyclerView.smoothScrollToPosition(mCurPos);
        // The 1000 ms delay lets the smooth scroll bind the target row, because readyPlay looks up
        // its views by position. Posted on the play handler, so releaseVideo(true) cancels it.
        mPlayHandler.postDelayed(() -> {
            readyPlay();
            startPlay(true);
        }, 1000);

    }

    /**
     * 这里做广告的视频或者其他类型处理
     */
    public boolean createItemBean() {
        // Items must be VideoWithAdBean, and only those wrapping a VideoBean succeed. Before play,
        // the bean is tagged with its position and this helper's id.
        if (!checkPos())
            return false;
        VideoWithAdBean itemEntity = (VideoWithAdBean) mVideoAdapter.getItem(mCurPos);
        if (itemEntity != null && itemEntity.getItem() instanceof VideoBean) {
            mItemBean = itemEntity.getItem();
            mItemBean.setItemPos(mCurPos);
            mItemBean.setPlayKey(mId);
            return true;
        }
        return false;
    }

    /**
     * Checks only the upper bound, so a negative mCurPos passes.
     */
    public boolean checkPos() {
        int itemCount = mVideoAdapter.getItemCount();
        return mCurPos < itemCount;
    }

    /**
     * Shows the row's details and play button again and hides the pause icon. The voice views are
     * hidden only if they are currently shown.
     */
    private void pauseCallback() {
        if (mIvPlay != null)
            mIvPlay.setVisibility(View.VISIBLE);
        if (mTvWatchCount != null)
            mTvWatchCount.setVisibility(View.VISIBLE);
        if (mTvWatchlike != null)
            mTvWatchlike.setVisibility(View.VISIBLE);
        if (line != null)
            line.setVisibility(View.VISIBLE);
        if (mTvTitle != null)
            mTvTitle.setVisibility(View.VISIBLE);
        if (mIvPause != null)
            mIvPause.setVisibility(View.GONE);

        if (mIvVoice != null && mIvVoice.getVisibility() == View.VISIBLE)
            mIvVoice.setVisibility(View.GONE);

        if (mTvVoice != null && mTvVoice.getVisibility() == View.VISIBLE)
            mTvVoice.setVisibility(View.GONE);
    }

    /**
     * Runs when the player is about to play. It unmutes through setMute, hides the counts and
     * divider with INVISIBLE so the row keeps its height, and shows the pause icon.
     */
    private void resumeCallback() {
        setMute(false);
        if (mIvPlay != null)
            mIvPlay.setVisibility(View.GONE);
        if (mTvWatchCount != null)
            mTvWatchCount.setVisibility(View.INVISIBLE);
        if (mTvWatchlike != null)
            mTvWatchlike.setVisibility(View.INVISIBLE);
        if (line != null)
            line.setVisibility(View.INVISIBLE);

        if (mIvPause != null)
            mIvPause.setVisibility(View.VISIBLE);

        if (mIvCover != null)
            mIvCover.setVisibility(View.INVISIBLE);

        if (mIvVoice != null)
            mIvVoice.setVisibility(View.GONE);
        if (mTvVoice != null)
            mTvVoice.setVisibility(View.GONE);

    }

    //---需要手动控制所有视频的现在时机----
    public void pauseVideo() {
        if (mPlayHelp != null) {
            mPlayHelp.onPause();
        }
    }

    public void resumeVideo() {
        if (mPlayHelp != null) {
            mPlayHelp.onResume();
        }
    }

    /**
     * Does nothing until both a player and a container exist. The fields keep the released player
     * until readyPlay replaces it. With cancelPlay, every pending message on mPlayHandler is
     * dropped, including a pending PlayRunnable and completeCallback's next-item step.
     */
    public void releaseVideo(boolean cancelPlay) {
        if (mPlayContainer != null && mPlayHelp != null) {
            mPlayContainer.removeView(mPlayHelp.getPlayView());
            mPlayHelp.release();
            if (mIvCover != null)
                mIvCover.setVisibility(View.VISIBLE);
            if (mIvPlay != null)
                mIvPlay.setVisibility(View.VISIBLE);
            pauseCallback();
            if (cancelPlay && mPlayHandler != null) {
                //取消之前的播放任务
                mPlayHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    public void releaseVideo() {
        releaseVideo(false);
    }

    public boolean isPlaying() {
        if (mPlayHelp != null) {
            return mPlayHelp.isPlaying();
        }
        return false;
    }

    /**
     * Requires a player, since this call has no null check.
     */
    public void replay() {
        mPlayHelp.replay();
    }

    public boolean isPause() {
        if (mPlayHelp != null) {
            return mPlayHelp.isPause();
        }
        return false;
    }

    public int getCurrentPlayPosition() {
        return mCurPos;
    }

    private class PlayRunnable implements Runnable {
        HomePlayIpl playIpl;
        VideoBean videoBean;

        public PlayRunnable(HomePlayIpl playIpl, VideoBean videoBean) {
            this.playIpl = playIpl;
            this.videoBean = videoBean;
        }

        @Override
        public void run() {
            if (playIpl != null) {
                boolean canPlay = true;
                //判断播放view中心点是否在可见范围内，如果是则播放
                int[] location = new int[2];
                View playView = playIpl.getPlayView();
                // If the player has no view, the position check is skipped and play goes ahead.
                // Example with the band 0 to 1500: a 600 px view at screen y 1300 has its centre
                // at 1600, so it does not play.
                if (playView != null) {
                    playView.getLocationOnScreen(location);
                    int halfHeight = playView.getHeight() / 2;
                    int centerY = location[1] + halfHeight;
                    if (centerY < mRangeTop || centerY > mRangeBottom)
                        canPlay = false;
                }
                if (canPlay) {
                    playIpl.play(videoBean);
                    // The unmute goes through setMute, so it reaches the player only on the first
                    // call or when the mute state changes.
                    setMute(false);
                }
            }

        }
    }
}
