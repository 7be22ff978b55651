/*
 * Plays one video at a time inside a RecyclerView feed. firstPlay, clickPlayButton, onScrollChange
 * and the completion callback all set mCurPos and then build a player for that row, either through
 * performPlay or, after completion, through readyPlay directly. The player is created in the row's
 * container through HomePlayManager, and a delayed PlayRunnable is posted on the main-thread
 * handler. The runnable starts playback only if the player's vertical center lies inside the
 * screen band computed in the constructor. Player callbacks switch the row's overlay views between
 * their paused and playing looks, and the mute state is shared through
 * VideoCategoryFragment.isVoiceOpen. firstPlay has to run first, because the other entry points
 * need the RecyclerView, adapter and container id it stores.
 */
package com.pelmebex.dance.video;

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

import cn.brisafen.adadapter_controller.information.AdTypeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.dance.R;
import com.pelmebex.dance.model.video.bean.VideoBean;
import com.pelmebex.dance.support.App;
import com.pelmebex.dance.support.HomeABCTestHelp;
import com.pelmebex.dance.support.TrackHelper;
import com.pelmebex.dance.video.view.HomePlayIpl;
import com.pelmebex.dance.video.view.HomePlayManager;
import com.brisafen.support.utils.DensityUtil;
import com.brisafen.support.utils.LogUtils;
import com.brisafen.support.utils.ScreenUtils;

public class HomeVideoHelp {

    private int mContainerId;
    private RecyclerView mRecyclerView;
    private HomePlayIpl mPlayHelp;
    /**
     * Main-looper handler that carries both the delayed PlayRunnable and the delayed step posted
     * by completeCallback, so releaseVideo(true) clears both together.
     */
    private Handler mPlayHandler = new Handler(Looper.getMainLooper());
    /**
     * The play request waiting on mPlayHandler; startPlay uses it to cancel the previous request
     * before posting another.
     */
    private PlayRunnable mPlayRunnable;
    private FrameLayout mPlayContainer;
    /**
     * Adapter position of the row that owns, or is about to own, the player; every entry point
     * writes it and completeCallback advances it.
     */
    private int mCurPos = 0;
    private BaseQuickAdapter mVideoAdapter;
    private boolean isMute;
    /**
     * True until the first setMute call, so that call applies even when the requested state equals
     * isMute's default of false; this is separate from the isInit() method.
     */
    private boolean isInit = true;
    /**
     * Screen Y band in pixels that the player's center must fall inside for PlayRunnable to start
     * playback; set once in the constructor.
     */
    private int mRangeTop, mRangeBottom;
    private VideoBean mItemBean;
    private ImageView mIvCover, mIvPlay, mIvPause, mIvVoice;
    private TextView mTvTitle, mTvVoice, mTvWatchCount, mTvWatchlike;
    private View line;
    private boolean isTeach;


    /**
     * Ignores repeated values after the first call. The value is stored, copied to
     * VideoCategoryFragment.isVoiceOpen and passed to the player negated, so true here reaches the
     * player as false. It is called from PlayRunnable and resumeCallback, after a player has been
     * created.
     */
    public void setMute(boolean mute) {
        if (mute == isMute && !isInit)
            return;
        if (isInit)
            isInit = false;
        isMute = mute;
        mPlayHelp.setMute(!mute);
        VideoCategoryFragment.isVoiceOpen = mute;
    }

    /**
     * Stamped onto each selected VideoBean as its play key.
     */
    private String mId;

    public HomeVideoHelp(String id, boolean isTeach) {
        Log.d("===="   , "HomeVideoHelp: " + id);
        this.mId = id;
        this.isTeach = isTeach;
        Context context = App.getAppContext();
        // Example: if the screen is 1080 by 1920 px and 180dp converts to 540 px, the band runs
        // from 1080/2 - 540 = 0 to 1920/2 + 540 = 1500. The top bound uses the screen width and
        // the bottom bound uses the height.
        mRangeTop = (ScreenUtils.getScreenWidth(context)) / 2 - DensityUtil.dip2px(context, 180);
        mRangeBottom = (ScreenUtils.getScreenHeight(context)) / 2 + DensityUtil.dip2px(context, 180);
    }

    /**
     * Stores the list, its adapter and the container id that later calls depend on, then plays the
     * requested row. A null adapter or an out-of-range position falls back to row 0. Any
     * exception, such as an adapter that is not a BaseQuickAdapter, is printed and swallowed.
     */
    public void firstPlay(RecyclerView recyclerView, int containerId, int position) {
        try {
            mRecyclerView = recyclerView;
            mVideoAdapter = (BaseQuickAdapter) mRecyclerView.getAdapter();
            mContainerId = containerId;
            if (mVideoAdapter == null || position < 0 || position >= mVideoAdapter.getItemCount())
                mCurPos = 0;
            else
                mCurPos = position;
            performPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Jumps straight to the tapped row without a range check here; createItemBean rejects
     * positions at or past the item count.
     */
    public void clickPlayButton(int pos) {
        mCurPos = pos;
        performPlay();
    }

    /**
     * Ready only after firstPlay has stored a RecyclerView and a positive container id; otherwise
     * an error is logged.
     */
    private boolean isInit() {
        boolean canPlay = mRecyclerView != null && mContainerId > 0;
        if (!canPlay)
            LogUtils.e("播放器未初始化");
        return canPlay;
    }


    /**
     * Scans the visible rows in layout order, where child index i maps to adapter position first +
     * i. A row qualifies when the local visible rect of its container spans the full height,
     * meaning it is not clipped at the top or bottom. Example: with first = 4, last = 6, child 1
     * fully visible and mCurPos = 4, mCurPos becomes 5, and the loop stops if performPlay accepts
     * it. When only one row is visible (first >= last), nothing changes. Requires a
     * LinearLayoutManager.
     */
    public void onScrollChange() {
        if (!isInit())
            return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        int count = last - first + 1;
        for (int i = 0; i < count; i++) {
            if (layoutManager.getChildAt(i) == null)
                continue;
            View itemView = layoutManager.getChildAt(i).findViewById(mContainerId);
            if (itemView == null)
                continue;
            FrameLayout playLayout = (FrameLayout) itemView;
            Rect rect = new Rect();
            playLayout.getLocalVisibleRect(rect);
            int h = playLayout.getHeight();
            if (rect.top == 0 && rect.bottom == h) {
                if (first >= last)
                    continue;
                int nowPos = first + i;
                if (nowPos != mCurPos) {
                    mCurPos = nowPos;
                    if (performPlay())
                        break;
                }
            }
        }
        startPlay(false);
    }


    /**
     * Returns false when the helper is not initialised or the row is not a playable video; the
     * current player is left untouched in both cases. Otherwise it rebuilds the player for mCurPos
     * and schedules playback. An exception in that work is logged and the method still returns
     * true, which also ends the scan in onScrollChange.
     */
    private boolean performPlay() {
        try {
            if (!isInit())
                return false;
            boolean result = createItemBean();
            if (!result)
                return false;
            readyPlay();
            startPlay(true);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return true;
    }

    /**
     * Releases the current player first, so the old row gets its cover and play icon back, then
     * builds a new player in the container at mCurPos. The source flag comes from mItemBean, so
     * createItemBean must already have run for this position. After attaching the view, it wires
     * the callbacks and captures the row's overlay views.
     */
    private void readyPlay() {
        if (mRecyclerView == null)
            return;
        releaseVideo();
        // This is null when the row is not laid out, and then no new player is created; the
        // released one is dropped with any play still pending for it.
        FrameLayout childView = (FrameLayout) mVideoAdapter.getViewByPosition(mCurPos, R.id.video_player);
        mPlayContainer = childView;
        if (mPlayContainer == null) {
            mPlayHelp = null;
            mPlayHandler.removeCallbacks(mPlayRunnable);
            return;
        }
        // Clears anything left in the container before the new player view is attached.
        mPlayContainer.removeAllViews();
        mPlayHelp = HomePlayManager.getManager().create(mRecyclerView.getContext(), mPlayContainer, isTheVideoSourceSdk(mItemBean), isTeach);
        if (mPlayHelp.getPlayView() != null)
            childView.addView(mPlayHelp.getPlayView());
        addPlayView();
        initItemView();
    }

    /**
     * Acts only when isStart is true and a player exists. Any pending runnable is cancelled first.
     * When that runnable belonged to a different player, a new one for the current player and item
     * is posted with a 400 ms delay.
     */
    private void startPlay(boolean isStart) {

        if (mPlayHelp == null || !isStart)
            return;

        if (mPlayRunnable != null) {
            HomePlayIpl temp = mPlayRunnable.playIpl;
            mPlayHandler.removeCallbacks(mPlayRunnable);
            mPlayRunnable = null;
            // 同一个播放器已在等待播放
            if (temp == mPlayHelp)
                return;
        }
        mPlayRunnable = new PlayRunnable(mPlayHelp, mItemBean);
        mPlayHandler.postDelayed(mPlayRunnable, 400L);
    }


    /**
     * A null bean gives false. A missing or empty source counts as true; otherwise only the exact
     * source label gives true. The result is passed to HomePlayManager.create.
     */
    private boolean isTheVideoSourceSdk(VideoBean bean) {
        if (bean == null)
            return false;
        String source = bean.getSource();
        if (TextUtils.isEmpty(source))
            return true;
        return source.equals("三方");
    }

    /**
     * Captures the player and item at posting time, so a later change to mPlayHelp or mItemBean
     * does not change what this run plays.
     */
    private class PlayRunnable implements Runnable {
        HomePlayIpl playIpl;
        VideoBean videoBean;

        public PlayRunnable(HomePlayIpl helper, VideoBean bean) {
            this.playIpl = helper;
            this.videoBean = bean;
        }

        @Override
        public void run() {
            if (playIpl != null) {
                int[] point = new int[2];
                boolean canPlay = true;
                View view = playIpl.getPlayView();
                // 播放器中心不在范围内时不播放
                if (view != null) {
                    // Example: a view whose top sits at y = 600 with height 400 has its center at
                    // 800, which plays inside a 0 to 1500 band. When there is no play view, the
                    // check is skipped and playback starts.
                    view.getLocationOnScreen(point);
                    int y = view.getHeight() / 2;
                    int local = point[1] + y;
                    canPlay = local >= mRangeTop && local <= mRangeBottom;
                }
                if (canPlay) {
                    playIpl.play(videoBean);
                    // Reapplies the shared voice state to the player that just started.
                    setMute(VideoCategoryFragment.isVoiceOpen);
                }
            }
        }
    }

    /**
     * Looks up the row's overlay views by position; any of them is null when the row is not laid
     * out. The cover and play icon are hidden at once so the player shows through.
     */
    private void initItemView() {
        if (mVideoAdapter == null) {
            return;
        }
        mIvCover = (ImageView) mVideoAdapter.getViewByPosition(mCurPos, R.id.img_cover);
        mIvPlay = (ImageView) mVideoAdapter.getViewByPosition(mCurPos, R.id.img_play);
        mTvTitle = (TextView) mVideoAdapter.getViewByPosition(mCurPos, R.id.tv_title);
        mIvPause = (ImageView) mVideoAdapter.getViewByPosition(mCurPos, R.id.iv_pause);
        mIvVoice = (ImageView) mVideoAdapter.getViewByPosition(mCurPos, R.id.iv_voice);
        mTvVoice = (TextView) mVideoAdapter.getViewByPosition(mCurPos, R.id.tv_voice);
        mTvWatchCount = (TextView) mVideoAdapter.getViewByPosition(mCurPos, R.id.tv_watch_count);
        mTvWatchlike = (TextView) mVideoAdapter.getViewByPosition(mCurPos, R.id.tv_like_count);
        line = mVideoAdapter.getViewByPosition(mCurPos, R.id.line);
        if (mIvCover != null) {
            mIvCover.setVisibility(View.INVISIBLE);
        }
        if (mIvPlay != null) {
            mIvPlay.setVisibility(View.GONE);
        }
    }


    public int getCurrentPlayPosition() {
        return mCurPos;

    }

    /**
     * Wires player events to the row. A pause sends a tracking event and restores the paused look,
     * completion advances to the next video, and the about-to-play event shows the playing look.
     */
    private void addPlayView() {
        mPlayHelp.setPlayCallback(new HomePlayIpl.OnPlayCallback() {
            @Override
            public void onPauseCallback() {
                TrackHelper.track(mRecyclerView.getContext(), "video_play_suspend_click");
                pauseCallback();
            }

            @Override
            public void onCompleteCallback() {
                completeCallback();
            }

            @Override
            public void onWillPlayCallback() {
                resumeCallback();
            }
        });
    }

    /**
     * Advances to the next row that createItemBean accepts and stops silently at the end of the
     * list. Example: finishing row 3, where row 4 is rejected (not a VideoBean, or type 1074) and
     * row 5 is a video, moves mCurPos to 5. mItemBean is updated to the row found before the
     * scroll starts.
     */
    private void completeCallback() {
        mCurPos++;
        while (!createItemBean()) {
            if (!checkPos())
                return;
            mCurPos++;
        }
        if (!checkPos())
            return;

        // The one-second delay lets the smooth scroll lay out the target row, since readyPlay
        // finds its container by position. Posted on the play handler, so releaseVideo(true)
        // cancels it.
        mRecyclerView.smoothScrollToPosition(mCurPos);
        mPlayHandler.postDelayed(() -> {
            readyPlay();
            startPlay(true);
        }, 1000);
    }

    /**
     * Expects every adapter item to be an AdTypeBean. Null items, non-VideoBean payloads and type
     * 1074 are rejected, returning false and leaving mItemBean as it was. On success, the shared
     * bean is stamped with its position and this helper's id.
     */
    public boolean createItemBean() {
        // 检查当前所在位置，默认的时候有可能不在第一个
        if (!checkPos())
            return false;
        AdTypeBean data = (AdTypeBean) mVideoAdapter.getItem(mCurPos);
        if (data == null || !(data.getItem() instanceof VideoBean) || data.getType() == 1074)
            return false;
        mItemBean = (VideoBean) data.getItem();
        mItemBean.setItemPos(mCurPos);
        mItemBean.setPlayKey(mId);
        return true;
    }

    /**
     * Checks only the upper bound: with 10 items, positions 0 to 9 pass and 10 fails. Needs a
     * non-null adapter.
     */
    public boolean checkPos() {
        int maxSize = mVideoAdapter.getItemCount();
        // pos从0开始
        return mCurPos < (maxSize);
    }

    /**
     * Restores the paused look: the play icon, counts, divider and title are shown, while the
     * pause icon and both voice controls are hidden.
     */
    private void pauseCallback() {
        if (mIvPlay != null) {
            mIvPlay.setVisibility(View.VISIBLE);
        }
        if (mTvWatchCount != null) {
            mTvWatchCount.setVisibility(View.VISIBLE);
        }
        if (mTvWatchlike != null) {
            mTvWatchlike.setVisibility(View.VISIBLE);
        }
        if (line != null) {
            line.setVisibility(View.VISIBLE);
        }
        if (null != mTvTitle) {
            mTvTitle.setVisibility(View.VISIBLE);
        }
        if (null != mIvPause) {
            mIvPause.setVisibility(View.GONE);
        }
        if (mIvVoice != null && mIvVoice.getVisibility() == View.VISIBLE) {
            mIvVoice.setVisibility(View.GONE);
        }
        if (mTvVoice != null && mTvVoice.getVisibility() == View.VISIBLE) {
            mTvVoice.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the playing look and reapplies the shared voice state. With isAbHasText, the voice
     * control is a text label whose selected state and caption follow isVoiceOpen; otherwise it is
     * an icon. The test-group switch runs last, so its visibility for the voice label and pause
     * icon overrides the choice above, and any group other than a, b or c shows both.
     */
    private void resumeCallback() {
        setMute(VideoCategoryFragment.isVoiceOpen);
        if (mIvPlay != null) {
            mIvPlay.setVisibility(View.GONE);
        }
        if (mTvWatchCount != null) {
            mTvWatchCount.setVisibility(View.INVISIBLE);
        }
        if (mTvWatchlike != null) {
            mTvWatchlike.setVisibility(View.INVISIBLE);
        }
        if (line != null) {
            line.setVisibility(View.INVISIBLE);
        }
        if (null != mIvPause) {
            mIvPause.setVisibility(View.VISIBLE);
        }

        if (mIvCover != null) {
            mIvCover.setVisibility(View.INVISIBLE);
        }
        if (VideoCategoryFragment.isAbHasText) {
            if (mTvVoice != null && mTvVoice.getVisibility() != View.VISIBLE) {
                mTvVoice.setVisibility(View.VISIBLE);
                mTvVoice.setSelected(VideoCategoryFragment.isVoiceOpen);
                mTvVoice.setText(VideoCategoryFragment.isVoiceOpen ? "关闭声音" : "开启声音");
            }

            if (mIvVoice != null && mIvVoice.getVisibility() != View.GONE) {
                mIvVoice.setVisibility(View.GONE);
            }
        } else {
            if (mIvVoice != null && mIvVoice.getVisibility() != View.VISIBLE) {
                mIvVoice.setVisibility(View.VISIBLE);
                mIvVoice.setSelected(VideoCategoryFragment.isVoiceOpen);
            }
            if (mTvVoice != null && mTvVoice.getVisibility() != View.GONE) {
                mTvVoice.setVisibility(View.GONE);
            }
        }

        // ab测试
        switch (HomeABCTestHelp.getInstance().getType()){
            case "a":
                mTvVoice.setVisibility(View.GONE);
                mIvPause.setVisibility(View.VISIBLE);
                break;
            case "b":
                mTvVoice.setVisibility(View.VISIBLE);
                mIvPause.setVisibility(View.VISIBLE);
                break;
            case "c":
                mTvVoice.setVisibility(View.GONE);
                mIvPause.setVisibility(View.GONE);
                break;
            default:
                mTvVoice.setVisibility(View.VISIBLE);
                mIvPause.setVisibility(View.VISIBLE);
                break;
        }
    }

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
     * Does nothing unless both a container and a player exist. Detaches and releases the player,
     * then restores the cover, play icon and paused overlay. With isMsg true, it also clears every
     * message on mPlayHandler, including a pending PlayRunnable and the delayed step from
     * completeCallback.
     */
    public void releaseVideo(boolean isMsg) {
        if (mPlayContainer != null && mPlayHelp != null) {
            mPlayContainer.removeView(mPlayHelp.getPlayView());
            mPlayHelp.release();
            if (mIvCover != null) {
                mIvCover.setVisibility(View.VISIBLE);
            }
            if (mIvPlay != null) {
                mIvPlay.setVisibility(View.VISIBLE);
            }
            pauseCallback();
            if (isMsg && mPlayHandler != null) {
                mPlayHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Keeps pending handler messages; readyPlay calls this form.
     */
    public void releaseVideo() {
        releaseVideo(false);
    }

    public boolean isPlaying() {
        if (mPlayHelp != null)
            return mPlayHelp.isPlaying();
        return false;
    }

    public void replay() {
        mPlayHelp.replay();
    }

    /**
     * 判断是否暂停
     */
    public boolean isPause() {
        if (mPlayHelp != null)
            return mPlayHelp.isPause();
        return false;
    }
}
