/*
 * Loads pages of teaching videos for the list screen. getVideoList asks the video repository for
 * the given page with 20 items per page. It turns each TeachVideoBean into a VideoBean and wraps
 * it as a video-type row, then passes the whole list to the view. On error it first tells the view
 * the refresh failed and then shows the error text. Each subscription is registered with the
 * presenter's Rx manager.
 */
package com.dalletia.dance.touristmode.mango.dance.video.teaching;

import com.dalletia.dance.touristmode.mango.dance.model.video.VideoRepository;
import com.dalletia.dance.touristmode.mango.dance.model.video.bean.TeachVideoBean;
import com.dalletia.dance.touristmode.mango.dance.model.video.remote.VideoDataSource;
import com.dalletia.dance.touristmode.mango.dance.video.list.VideoWithAdBean;
import com.dalletia.dance.touristmode.brisafen.support.mvp.AbstractBasePresenter;
import com.dalletia.dance.touristmode.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class VideoTeachPresenter extends AbstractBasePresenter<VideoTeachContract.View> implements
        VideoTeachContract.Presenter {

    private VideoDataSource mVideoDataSource = VideoRepository.getInstance();
    private boolean mIsCollected;

    @Override
    public void onCreate(VideoTeachContract.View view) {
        super.onCreate(view);
    }

    @Override
    public void getVideoList(int pageNo) {

        // Page size 20 matches the fragment's rule that a page of fewer than 20 rows is the last
        // one.
        mVideoDataSource.getTeachVideoList(pageNo,20)
                .map(teachVideoBeans -> {
                    // Presized to the source count, because each TeachVideoBean yields exactly one
                    // row.
                    List<VideoWithAdBean> videoBeans=new ArrayList<>(teachVideoBeans.size());
                    for (TeachVideoBean teachVideoBean : teachVideoBeans) {

                        VideoWithAdBean videoWithAdBean=new VideoWithAdBean();
                        // Type 1073 is the only row type VideoAdapter registers.
                        videoWithAdBean.setType(1073);
                        videoWithAdBean.setItem(teachVideoBean.convertVideoBean());
                        videoBeans.add(videoWithAdBean);
                    }
                    return videoBeans;
                })
                .subscribe(new RxObserver<List<VideoWithAdBean>>() {
                    @Override
                    protected void onSuccess(List<VideoWithAdBean> videoWithAdBeans) {

                        mView.showVideoList(videoWithAdBeans);
                    }

                    @Override
                    public void onError(String message) {
                        mView.refreshVideoFailed();

                        mView.showMessage(message);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mRxManager.add(disposable);
                    }
                });
    }
}
