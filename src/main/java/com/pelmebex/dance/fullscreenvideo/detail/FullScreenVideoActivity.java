/*
 * Plays videos in a vertical full-screen pager, starting from a video passed in directly or looked
 * up by id. Once the first video is known, initViewPager puts it on page 0 and asks for the batch
 * that follows it; reaching the last page asks for the batch after that page's video. mVideoList
 * is the same list the adapter reads, so appending to it and calling notifyDataSetChanged adds
 * pages. mIsLoadingMore allows only one batch request at a time. Playback pauses and resumes with
 * the activity, and on destroy pending requests are disposed and the player is released.
 */
package com.pelmebex.dance.fullscreenvideo.detail;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.pelmebex.dance.R;
import com.pelmebex.dance.model.video.VideoRepository;
import com.pelmebex.dance.model.video.bean.FullScreenVideoBean;
import com.brisafen.base.AbstractActivity;
import com.brisafen.support.rxjava.RxManager;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.EmptyUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FullScreenVideoActivity extends AbstractActivity {

    @BindView(R.id.viewpager_video)
    ViewPager2 viewPagerVideo;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    FullScreenVideoAdapter fullScreenVideoAdapter;
    /**
     * Holds every request's Disposable so that onDestroy can dispose all of them at once.
     */
    private RxManager mRxManager = new RxManager();
    /**
     * Shared by reference with the adapter, so it must be changed in place; a new list assigned
     * after initViewPager would not reach the pager.
     */
    private List<FullScreenVideoBean> mVideoList;
    private FullScreenVideoBean mVideoDetail;
    /**
     * Set before a batch request starts and cleared in its onFinish.
     */
    private boolean mIsLoadingMore;
    private static final String KEY_DETAIL = "video_detail";
    private static final String KEY_VIDEO_ID = "video_id";

    public static void start(Context context, FullScreenVideoBean videoBean) {
        Intent intent = new Intent(context, FullScreenVideoActivity.class);
        intent.putExtra(KEY_DETAIL, videoBean);
        context.startActivity(intent);
    }

    public static void start(Context context, String videoId) {
        Intent intent = new Intent(context, FullScreenVideoActivity.class);
        intent.putExtra(KEY_VIDEO_ID, videoId);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        mVideoList = new ArrayList<>();
        // A passed-in bean takes priority; the id extra is only read when there is no bean.
        mVideoDetail = getIntent().getParcelableExtra(KEY_DETAIL);
        if (mVideoDetail != null) {
            initViewPager();
        } else {
            String videoId = getIntent().getStringExtra(KEY_VIDEO_ID);
            // With neither extra, nothing is requested and the pager never gets an adapter.
            if (EmptyUtils.isNotEmpty(videoId)) {
                requestVideoDetail(videoId);
            }
        }

    }

    private void initViewPager() {
        mVideoList.add(mVideoDetail);
        fullScreenVideoAdapter = new FullScreenVideoAdapter(this, mVideoList);
        viewPagerVideo.setAdapter(fullScreenVideoAdapter);
        // Keeps one page built on each side of the current page, so the next video is ready before
        // the user swipes to it.
        viewPagerVideo.setOffscreenPageLimit(1);
        requestMoreVideo(mVideoDetail);
        viewPagerVideo.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Reaching the last page requests the videos that follow that page's video, so the
                // list grows as the user scrolls. Page 0's batch is already asked for above; ViewPager2 also
                // selects page 0 on its first layout, which would ask for that batch a second time.
                if (position > 0 && position == mVideoList.size() - 1) {
                    requestMoreVideo(mVideoList.get(position));
                }
            }
        });
    }

    private void requestVideoDetail(String videoId) {
        // The error callback does nothing, so if the lookup fails the pager is never set up.
        VideoRepository.getInstance().getFullScreenVideoDetail(videoId).subscribe(new RxObserver<FullScreenVideoBean>() {
            @Override
            protected void onSuccess(FullScreenVideoBean fullScreenVideoBean) {
                mVideoDetail = fullScreenVideoBean;
                initViewPager();
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    private void requestMoreVideo(FullScreenVideoBean videoBean) {
        // The next batch is keyed by the given video's category and id. Only one batch is asked
        // for at a time, so selecting the last page again while it loads adds no second copy.
        if (mIsLoadingMore) {
            return;
        }
        mIsLoadingMore = true;
        VideoRepository.getInstance().getNextFullScreenVideoList(videoBean.getCategoryId(), videoBean.getId()).subscribe(new RxObserver<List<FullScreenVideoBean>>() {
            @Override
            protected void onSuccess(List<FullScreenVideoBean> videoList) {
                // An empty batch adds no pages; once onFinish clears the flag, selecting the last
                // page again requests the same batch.
                if (EmptyUtils.isNotEmpty(videoList)) {
                    mVideoList.addAll(videoList);
                    // The adapter reads mVideoList directly, so it only needs to be told that the
                    // data changed.
                    fullScreenVideoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFinish() {
                mIsLoadingMore = false;
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops callbacks from touching the views after the activity has gone.
        mRxManager.dispose();
        // GSYVideoManager is a shared instance, so its player is released explicitly when this
        // screen closes.
        GSYVideoManager.instance().releaseMediaPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        //onPause时调用下面方法
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //onResume时调用下面方法
        GSYVideoManager.onResume();

    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_full_screen_video;
    }

    @Override
    protected void initView() {
        // Vertical orientation gives swipe up and down between videos.
        viewPagerVideo.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        mImgBack.setOnClickListener(view -> finish());
    }

    @Override
    protected boolean isSetHalfTransparentStatusBar() {
        return false;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }
}
