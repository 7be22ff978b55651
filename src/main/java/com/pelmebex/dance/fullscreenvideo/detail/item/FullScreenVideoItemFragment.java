/*
 * Shows one full-screen looping video with its author, title and a like button, and leaves the
 * like state to a presenter. newInstance stores the video bean in the arguments. createPresenter
 * reads it back to build the presenter, and loadData reads it again to fill the player and labels
 * before asking the presenter for the current like state. Playback starts from a delayed post in
 * onResume and is cancelled and paused in onPause. Like clicks pass a login check before reaching
 * the presenter, which answers through updateCollectView.
 */
package com.pelmebex.dance.fullscreenvideo.detail.item;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelmebex.dance.R;
import com.pelmebex.dance.model.video.bean.FullScreenVideoBean;
import com.pelmebex.dance.support.manager.UserManager;
import com.pelmebex.dance.support.utils.FormatUtils;
import com.pelmebex.dance.support.widget.FullScreenVideoView;
import com.brisafen.support.mvp.AbstractBaseFragment;
import com.brisafen.support.utils.ImageLoader;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

public class FullScreenVideoItemFragment extends AbstractBaseFragment<FullScreenVideoItemContract.View, FullScreenVideoItemPresenter> implements GSYVideoProgressListener, FullScreenVideoItemContract.View {

    /**
     * Bundle key shared by newInstance and both readers, so changing it in one place breaks the
     * others.
     */
    private static final String KEY_DETAIL = "key_detail";

    @BindView(R.id.video_player)
    FullScreenVideoView videoPlayer;
    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_video_name)
    TextView tvVideoName;
    @BindView(R.id.tv_video_tag)
    TextView tvVideoTag;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_share)
    TextView mTvShare;
    @BindView(R.id.tv_collect)
    TextView mTvCollect;


    private FullScreenVideoBean mVideoDetail;
    /**
     * Kept in one field so that removeCallbacks in onPause matches the exact instance posted in
     * onResume; a new lambda on each call could not be removed.
     */
    private final Runnable mStartPlay = () -> videoPlayer.startPlayLogic();

    /**
     * The only place here that sets the arguments, so createPresenter's direct getArguments call
     * relies on fragments being made this way.
     */
    public static FullScreenVideoItemFragment newInstance(FullScreenVideoBean bean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DETAIL, bean);
        FullScreenVideoItemFragment fragment = new FullScreenVideoItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected FullScreenVideoItemPresenter createPresenter() {
        // The presenter needs the bean when it is built, so it is read here as well as in
        // loadData.
        mVideoDetail = getArguments().getParcelable(KEY_DETAIL);
        return new FullScreenVideoItemPresenter(mVideoDetail);
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.item_full_screen_video;
    }

    @Override
    protected void initView() {
        initVideoPlayer();
    }

    @Override
    protected void loadData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mVideoDetail = arguments.getParcelable(KEY_DETAIL);
            if (mVideoDetail != null) {
                // Gives the player the URL without starting it; the start comes from the runnable
                // posted in onResume.
                videoPlayer.setUpLazy(mVideoDetail.getVideoUrl(), false, null, null, "");
                ImageLoader.loadAvatar(requireContext(), FormatUtils.formatImage(mVideoDetail.getAuthorAvatar(), ""), imgAvatar);
                tvNickname.setText(mVideoDetail.getAuthor());
                tvVideoName.setText(mVideoDetail.getTitle());
            }
        }
        // Runs after the labels are filled, and the presenter's answer comes back through
        // updateCollectView.
        mPresenter.checkCollectState();
    }

    private void initVideoPlayer() {
        // This fragment receives the progress callbacks and passes them to the progress bar in
        // onProgress.
        videoPlayer.setGSYVideoProgressListener(this);
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setNeedShowWifiTip(false);
        videoPlayer.setLooping(true);
        videoPlayer.setHideKey(true);
        // A static setter, so the show type applies to every player in the process, not just this
        // one.
        GSYVideoType.setShowType(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The start is posted to the view's handler 200 ms after resume rather than run inline;
        // onPause takes it back if it has not run yet.
        videoPlayer.postDelayed(mStartPlay, 200);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the pending start first stops a start posted in onResume from running after the
        // pause.
        if (videoPlayer != null) {
            videoPlayer.removeCallbacks(mStartPlay);
        }
        if (videoPlayer != null && videoPlayer.getGSYVideoManager() != null) {
            videoPlayer.onVideoPause();
        }
    }

    @Override
    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
        // Only the primary progress value is used; secondary progress, position and duration are
        // ignored.
        mProgressBar.setProgress(progress);
    }

    @OnClick({R.id.tv_share, R.id.tv_collect,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                shareVideo();
                break;
            case R.id.tv_collect:
                collectVideo();
                break;
            default:
                break;
        }
    }

    private void collectVideo() {
        // The presenter is asked to toggle only when checkLogin returns true.
        if (UserManager.getInstance().checkLogin(requireContext())) {
            mPresenter.collectVideo();
        }
    }

    private void shareVideo() {
    }


    @Override
    public void updateCollectView(Boolean isCollected) {
        // isCollected is unboxed here, so it must not be null.
        if (isCollected) {
            mTvCollect.setText("已喜欢");
            mTvCollect.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.vedio_big_like_def, 0, 0, 0);
        } else {
            mTvCollect.setText("喜欢");
            mTvCollect.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.vedio_big_like_slt, 0, 0, 0);
        }
    }


}
