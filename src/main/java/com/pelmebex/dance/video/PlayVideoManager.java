/*
 * Wraps a YLPlayerView together with the row views around it: the cover, play icon, watch count,
 * title, pause icon and voice controls. releaseVideo detaches and releases the player, then
 * restores the cover and paused look. pauseUpdateView and startAndResumeUpdateView switch the row
 * between its paused and playing looks; the latter picks the voice control by the A/B text flag
 * and then by the test group. A single shared instance is available through getInstance.
 */
package com.pelmebex.dance.video;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelmebex.dance.support.HomeABCTestHelp;
import com.brisafen.support.utils.NetworkUtils;
import com.yilan.sdk.player.ylplayer.YLPlayerView;

public class PlayVideoManager {
    private YLPlayerView playerView;

    private static PlayVideoManager instance;
    private boolean isWifi;
    private View mCover, mPlay;
    private FrameLayout mContainer;
    private TextView tvWatchCount;
    private TextView tvTitle;
    private TextView tvVoice;
    private View ivPause;
    private View ivVoice;
    private Context mContext;
    private int mPosition = -1;
    private AudioManager audioManager;

    /**
     * Reads the Wi-Fi state once, here; the audio manager is taken from the application context.
     */
    public PlayVideoManager(Context context) {
        this.mContext = context;
        isWifi = NetworkUtils.isWifi(context);
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * The context from the first call builds the shared instance; contexts passed on later calls
     * are ignored.
     */
    public static PlayVideoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PlayVideoManager.class) {
                if (null == instance) {
                    instance = new PlayVideoManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns early unless both the container and the player exist. Otherwise it restores the
     * cover and play icon, detaches and releases the player, then applies the paused look.
     */
    public void releaseVideo() {
        if (mContainer == null || playerView == null)
            return;
        mCover.setVisibility(View.VISIBLE);
        mContainer.removeView(playerView);
        mPlay.setVisibility(View.VISIBLE);
        playerView.release();
        pauseUpdateView();
    }

    public void pauseVideo() {
        if (playerView != null)
            playerView.pause();
    }


    /**
     * Paused look: the play icon, watch count and title are shown, while the pause icon and any
     * visible voice control are hidden.
     */
    private void pauseUpdateView() {
        if (mPlay != null) {
            mPlay.setVisibility(View.VISIBLE);
        }
        if (tvWatchCount != null) {
            tvWatchCount.setVisibility(View.VISIBLE);
        }

        if (null != tvTitle) {
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (null != ivPause) {
            ivPause.setVisibility(View.GONE);
        }
        if (ivVoice != null && ivVoice.getVisibility() == View.VISIBLE) {
            ivVoice.setVisibility(View.GONE);
        }
        if (tvVoice != null && tvVoice.getVisibility() == View.VISIBLE) {
            tvVoice.setVisibility(View.GONE);
        }
    }

    /**
     * Playing look. The voice control is either text or an icon depending on isAbHasText, and both
     * reflect isVoiceOpen. Groups a, b and c then override the voice label and pause icon, while
     * any other group keeps the earlier choice.
     */
    private void startAndResumeUpdateView() {
        if (mPlay != null) {
            mPlay.setVisibility(View.GONE);
        }
        if (tvWatchCount != null) {
            tvWatchCount.setVisibility(View.INVISIBLE);
        }

        if (null != ivPause) {
            ivPause.setVisibility(View.VISIBLE);
        }
        if (VideoCategoryFragment.isAbHasText) {
            if (tvVoice != null && tvVoice.getVisibility() != View.VISIBLE) {
                tvVoice.setVisibility(View.VISIBLE);
                tvVoice.setSelected(VideoCategoryFragment.isVoiceOpen);
                tvVoice.setText(VideoCategoryFragment.isVoiceOpen ? "关闭声音" : "开启声音");
            }

            if (ivVoice != null && ivVoice.getVisibility() != View.GONE) {
                ivVoice.setVisibility(View.GONE);
            }
        } else {
            if (ivVoice != null && ivVoice.getVisibility() != View.VISIBLE) {
                ivVoice.setVisibility(View.VISIBLE);
                ivVoice.setSelected(VideoCategoryFragment.isVoiceOpen);
            }
            if (tvVoice != null && tvVoice.getVisibility() != View.GONE) {
                tvVoice.setVisibility(View.GONE);
            }
        }
        if (tvTitle != null) {
            tvTitle.setVisibility(View.INVISIBLE);
        }

        // ab测试
        switch (HomeABCTestHelp.getInstance().getType()){
            case "a":
                tvVoice.setVisibility(View.GONE);
                ivPause.setVisibility(View.VISIBLE);
                break;
            case "b":
                tvVoice.setVisibility(View.VISIBLE);
                ivPause.setVisibility(View.VISIBLE);
                break;
            case "c":
                tvVoice.setVisibility(View.GONE);
                ivPause.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public boolean isPlaying() {
        if (playerView != null)
            return playerView.isPlaying();
        return false;
    }

    public int getCurrentPlayPosition() {
            return mPosition;
    }
}
