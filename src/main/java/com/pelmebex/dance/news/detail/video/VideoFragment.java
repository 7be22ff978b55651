/*
 * Hosts a single video screen whose player is chosen from the URL. newInstance packs the URL,
 * cover, title and share data into arguments. initView reads them back, picks a VideoDelegate
 * through DetailVideoFactory, passes it the share data and inits it with either the CoverVideo or
 * the VideoWebView from the layout. Pause, resume, view destruction, configuration and back events
 * are then forwarded to that delegate, each behind a null check.
 */
package com.pelmebex.dance.news.detail.video;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelmebex.dance.R;
import com.pelmebex.dance.support.widget.CoverVideo;
import com.pelmebex.dance.support.widget.VideoWebView;
import com.brisafen.base.AbstractFragment;

public class VideoFragment extends AbstractFragment {
    public static final String EXTRA_VIDEO_URL = "extra_video_url";
    public static final String EXTRA_VIDEO_COVER_ID = "extra_video_cover_id";
    public static final String EXTRA_SHARE_COLUMN = "extra_share_column";
    public static final String EXTRA_SHARE_SOURCE = "extra_share_source";
    public static final String EXTRA_SHARE_AUTHOR = "extra_share_author";
    public static final String EXTRA_TITLE = "extra_title";

    @BindView(R.id.mCoverVideo)
    CoverVideo mCoverVideo;
    @BindView(R.id.mWvCoverVideo)
    VideoWebView mWvCoverVideo;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    private VideoDelegate mVideoDelegate;

    @Override
    public boolean isAddStatusBarHeightPaddingToRootView() {
        return true;
    }

    @OnClick({R.id.iv_back})
    void onFinish() {
        // With no activity there is nothing to finish, so the tap is ignored.
        if (activity == null) {
            return;
        }

        //先走Video处理，不行再走退出
        if (onBackPressed()) {
            return;
        }

        activity.finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.frg_web_video;
    }

    @Override
    protected void initView() {
        //视频地址可以传mp4和html
        String videoUrl = getArguments().getString(EXTRA_VIDEO_URL);
        // The URL argument must be present, since its lastIndexOf is called just below.
        String coverId = getArguments().getString(EXTRA_VIDEO_COVER_ID);
        String title = getArguments().getString(EXTRA_TITLE);
        String shareSource = getArguments().getString(EXTRA_SHARE_SOURCE);
        String shareColumn = getArguments().getString(EXTRA_SHARE_COLUMN);
        String shareAuthor = getArguments().getString(EXTRA_SHARE_AUTHOR);

        //如果含有*.mp4，普通视频播放，如果不含有*.mp4，则是网页视频
        int type = videoUrl.lastIndexOf(".mp4") == -1 ? DetailVideoFactory.TYPE_WEB_VIDEO : DetailVideoFactory.TYPE_NORMAL_VIDEO;
        // Only the presence of ".mp4" anywhere in the URL is checked. For example,
        // "a/clip.mp4?x=1" picks the normal player, while "a/page.html" picks the web player.
        mVideoDelegate = DetailVideoFactory.getVideoDelegate(type);
        mVideoDelegate.setShareData(shareSource, shareColumn, shareAuthor);

        View playerView;
        // The view must match the type, because NormalVideoDelegate casts the view it receives to
        // CoverVideo.
        if (type == DetailVideoFactory.TYPE_NORMAL_VIDEO) {
            playerView = mCoverVideo;
        } else {
            playerView = mWvCoverVideo;
        }
        mVideoDelegate.init(activity, mRootView, playerView, videoUrl, coverId, title);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mVideoDelegate != null) {
            mVideoDelegate.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoDelegate != null) {
            mVideoDelegate.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoDelegate != null) {
            mVideoDelegate.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is released when the view is destroyed, so a re-created view gets a fresh
        // init.
        if (mVideoDelegate != null) {
            mVideoDelegate.onDestroy();
        }
    }

    /**
     * Returns true when the delegate consumed the back press, for example by leaving fullscreen.
     * It returns false when no delegate exists yet, so the caller goes on to finish.
     */
    public boolean onBackPressed() {
        if (mVideoDelegate != null) {
            return mVideoDelegate.onBackPressed();
        }
        return false;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * Each value is stored in the arguments under its EXTRA key and read back in initView, so it
     * survives re-creation of the fragment.
     */
    public static VideoFragment newInstance(String videoUrl, String coverId, String title, String shareSource, String shareColumn, String shareAuthor) {
        VideoFragment fragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_VIDEO_URL, videoUrl);
        bundle.putString(EXTRA_VIDEO_COVER_ID, coverId);
        bundle.putString(EXTRA_SHARE_SOURCE, shareSource);
        bundle.putString(EXTRA_SHARE_COLUMN, shareColumn);
        bundle.putString(EXTRA_TITLE, title);
        bundle.putString(EXTRA_SHARE_AUTHOR, shareAuthor);
        fragment.setArguments(bundle);

        return fragment;
    }
}
