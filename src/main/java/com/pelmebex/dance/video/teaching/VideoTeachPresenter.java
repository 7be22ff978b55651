/*
 * Loads teaching videos page by page, converts each one to a VideoWithAdBean row of type 1073 and
 * passes the rows to the view. A collect tap sends a collect or uncollect request, and on success
 * posts update events and flips that row's icon. Every subscription is added to mRxManager.
 */
package com.pelmebex.dance.video.teaching;

import com.pelmebex.dance.model.video.VideoRepository;
import com.pelmebex.dance.model.video.bean.TeachVideoBean;
import com.pelmebex.dance.model.video.bean.VideoBean;
import com.pelmebex.dance.model.video.remote.VideoDataSource;
import com.pelmebex.dance.support.App;
import com.pelmebex.dance.support.TrackHelper;
import com.pelmebex.dance.support.event.UpdateUserInfoEvent;
import com.pelmebex.dance.video.VideoCollectEvent;
import com.pelmebex.dance.video.list.VideoWithAdBean;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Teaching list presenter. Collect or uncollect is chosen from the tapped row's own collect status.
 */
public class VideoTeachPresenter extends AbstractBasePresenter<VideoTeachContract.View>
        implements VideoTeachContract.Presenter {
    private VideoDataSource mVideoDataSource = VideoRepository.getInstance();

    @Override
    public void onCreate(VideoTeachContract.View view) {
        super.onCreate(view);
    }

    @Override
    public void getVideoList(int page) {
        // Requests 20 items per page; page is passed through from the caller unchanged.
        mVideoDataSource.getTeachVideoList(page, 20)
                .map(items -> {
                    List<VideoWithAdBean> itemList = new ArrayList<>(items.size());
                    for (TeachVideoBean bean : items) {
                        VideoWithAdBean videoWithAdBean = new VideoWithAdBean();
                        // Every row gets type 1073, so all rows report the same item type to the
                        // adapter.
                        videoWithAdBean.setType(1073);
                        videoWithAdBean.setItem(bean.convertVideoBean());
                        itemList.add(videoWithAdBean);
                    }
                    return itemList;
                })
                .subscribe(new RxObserver<List<VideoWithAdBean>>() {
                    @Override
                    protected void onSuccess(List<VideoWithAdBean> videoBeans) {
                        // An empty page gives an empty list to showVideoList.
                        mView.showVideoList(videoBeans);
                    }

                    @Override
                    public void onError(String msg) {
                        mView.refreshVideoFailed();
                        // A failed page both marks the refresh as failed and shows the error text.
                        mView.showMessage(msg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }
                });
    }

    @Override
    public void clickVideo(VideoBean bean) {
        mView.jump2VideoDetail(bean);
    }

    @Override
    public void clickCollect(VideoWithAdBean videoBean, int position) {
        // The branch is chosen from the tapped row's collect status.
        boolean isCollected = videoBean.getItem().getCollectStatus() == 1;
        // As in the home list, defer sends the tracking event when the request is subscribed,
        // tagged "class" instead of "home".
        Completable.defer(() -> {
            if (isCollected) {
                return mVideoDataSource.unCollectVideo(videoBean.getItem().getVideoId(), videoBean.getItem().isSourceFromSdk() ? 1 : 0);
            } else {
                Map<String, Object> params = new HashMap<>(1);
                params.put("from", "class");
                TrackHelper.track(App.getAppContext(), "Collect_click", params);
                // The second and third arguments are 1 and 1 for an SDK-sourced video, and 2 and 0
                // otherwise.
                return mVideoDataSource.collectVideo(videoBean.getItem().getVideoId(), videoBean.getItem().isSourceFromSdk() ? 1 : 2, videoBean.getItem().isSourceFromSdk() ? 1 : 0);
            }
        }).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }

            @Override
            public void onComplete() {
                // The row's new state is reported only on success, so a failed request keeps the old one.
                EventBus.getDefault().post(new VideoCollectEvent());
                EventBus.getDefault().post(new UpdateUserInfoEvent());
                // Reports the toggled status for the tapped position after both events are posted.
                mView.updateCollectView(!isCollected,position);
            }

            @Override
            public void onError(Throwable e) {
                // Shows the throwable's localized message.
                mView.showMessage(e.getLocalizedMessage());
            }
        });
    }
}
