/*
 * Loads a channel's home videos from the repository, wraps each one in a row bean and hands the
 * rows to the view, adding every subscription to mRxManager. Refreshes and first loads pass the
 * data source one load type code and paging passes another; one variant zips the normal list with
 * the hot-rank list so both reach the view together. A collect tap picks collect or uncollect from
 * the row's current status, then on success posts update events and flips that row's icon.
 */
package com.pelmebex.dance.video.list;

import com.pelmebex.dance.model.video.VideoRepository;
import com.pelmebex.dance.model.video.bean.TeachVideoBean;
import com.pelmebex.dance.model.video.bean.VideoBean;
import com.pelmebex.dance.model.video.remote.VideoDataSource;
import com.pelmebex.dance.support.App;
import com.pelmebex.dance.support.TrackHelper;
import com.pelmebex.dance.support.event.UpdateUserInfoEvent;
import com.pelmebex.dance.video.VideoCollectEvent;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.tuple.TwoTuple;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VideoListPresenter extends AbstractBasePresenter<VideoListContract.View>
        implements VideoListContract.Presenter {
    /**
     * Codes passed to the data source to say which kind of load this is: a first refresh, a later
     * refresh or the next page.
     */
    static class LoadType {
        static int REFRESH = 1;
        static int FIRST_REFRESH = 2;
        static int LOAD_MORE = 0;
    }

    /**
     * Data source taken from the repository singleton; every list load and collect request in this
     * class goes through it.
     */
    private VideoDataSource mVideoDataSource = VideoRepository.getInstance();

    @Override
    public void onCreate(VideoListContract.View view) {
        super.onCreate(view);
    }

    @Override
    public void getVideoList(String channelId, boolean isFirstTime) {

        // A first load sends 2 and a later pull-to-refresh sends 1.
        int loadType = isFirstTime ? LoadType.FIRST_REFRESH : LoadType.REFRESH;
        mVideoDataSource.getVideoList(channelId, loadType)
                .map(items -> {
                    // Each VideoBean becomes one row bean in the same order; an empty result gives
                    // an empty list to showVideoList.
                    List<VideoHomeWithAdBean> itemList = new ArrayList<>(items.size());
                    for (VideoBean bean : items) {
                        itemList.add(new VideoHomeWithAdBean(bean));
                    }
                    return itemList;
                })
                .subscribe(new RxObserver<List<VideoHomeWithAdBean>>() {
                    @Override
                    protected void onSuccess(List<VideoHomeWithAdBean> videoBeans) {
                        mView.showVideoList(videoBeans);
                    }

                    @Override
                    public void onError(String msg) {
                        mView.refreshVideoFailed();
                        mView.showMessage(msg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adds the disposable to mRxManager so this request is tracked with the
                        // presenter's other subscriptions.
                        mRxManager.add(d);
                    }
                });

    }

    @Override
    public void getVideoChoicenessList(String channelId, boolean isFirstTime) {
        int loadType = isFirstTime ? LoadType.FIRST_REFRESH : LoadType.REFRESH;
        // Builds the normal rows for the channel in the same way as getVideoList.
        Observable videoNormalListObservable = mVideoDataSource.getVideoList(channelId, loadType)
                .map(items -> {
                    List<VideoHomeWithAdBean> itemList = new ArrayList<>(items.size());
                    for (VideoBean bean : items) {
                        itemList.add(new VideoHomeWithAdBean(bean));
                    }
                    return itemList;
                });

        // Converts the hot-rank videos to VideoBeans and packs them into one bean whose type of
        // 1073 makes it report TYPE_HEAD.
        Observable choicenessListObservable = mVideoDataSource.getHotRankVideoList()
                .map(choicenessBeans -> {
                    List<VideoBean> videoList = new ArrayList<>(choicenessBeans.size());
                    VideoChoicenessAdBean bean = new VideoChoicenessAdBean();
                    for (TeachVideoBean videoBean : choicenessBeans) {
                        videoList.add(videoBean.convertVideoBean());
                    }
                    bean.setType(1073);
                    bean.setItem(videoList);
                    return bean;
                });
        // zip pairs one emission from each source, so the view gets nothing unless both loads
        // succeed; an error from either goes to onError. Results are delivered on the main thread.
        Observable.zip(videoNormalListObservable, choicenessListObservable, (videoBeans, choicenessBean) -> new TwoTuple(videoBeans, choicenessBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<TwoTuple<List<VideoHomeWithAdBean>, VideoChoicenessAdBean>>() {
                    @Override
                    protected void onSuccess(TwoTuple<List<VideoHomeWithAdBean>, VideoChoicenessAdBean> twoTuple) {
                        // tupleA holds the normal rows and tupleB the hot-rank block, in the order
                        // they were passed to zip.
                        mView.showVideoAndHotRankList(twoTuple.tupleA, twoTuple.tupleB);
                    }

                    @Override
                    public void onError(String msg) {
                        mView.refreshVideoFailed();
                        mView.showMessage(msg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }
                });
    }

    @Override
    public void getMoreVideoList(String channelId) {
        // Paging sends load type 0 for the same channel, and the rows go to showMoreVideoList.
        mVideoDataSource.getVideoList(channelId, LoadType.LOAD_MORE)
                .map(items -> {
                    List<VideoHomeWithAdBean> itemList = new ArrayList<>(items.size());
                    for (VideoBean bean : items) {
                        itemList.add(new VideoHomeWithAdBean(bean));
                    }
                    return itemList;
                })
                .subscribe(new RxObserver<List<VideoHomeWithAdBean>>() {
                    @Override
                    protected void onSuccess(List<VideoHomeWithAdBean> videoBeans) {
                        mView.showMoreVideoList(videoBeans);
                    }

                    @Override
                    public void onError(String msg) {
                        mView.refreshVideoFailed();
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
        // Navigation is left entirely to the view.
        mView.jump2VideoDetail(bean);
    }

    @Override
    public void clickCollect(VideoHomeWithAdBean videoBean, int position) {
        // The branch is chosen from the tapped row's collect status.
        boolean isCollected = videoBean.getItem().getCollectStatus() == 1;
        // defer builds the request only when it is subscribed, so the analytics event is sent at
        // that moment and only on the collect branch.
        Completable.defer(() -> {
            if (isCollected) {
                // Uncollect passes 1 for an SDK-sourced video and 0 otherwise.
                return mVideoDataSource.unCollectVideo(videoBean.getItem().getVideoId(), videoBean.getItem().isSourceFromSdk() ? 1 : 0);
            } else {
                Map<String, Object> params = new HashMap<>(1);
                params.put("from", "home");
                TrackHelper.track(App.getAppContext(), "Collect_click", params);
                // Collect passes 1 or 2 as the second argument and 1 or 0 as the third, both
                // chosen by whether the video came from the SDK.
                return mVideoDataSource.collectVideo(videoBean.getItem().getVideoId(), videoBean.getItem().isSourceFromSdk() ? 1 : 2, videoBean.getItem().isSourceFromSdk() ? 1 : 0);
            }
        }).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }

            @Override
            public void onComplete() {
                // The row's new state is reported only here, so a failed request leaves it unchanged.
                // Both events are posted before the view updates.
                EventBus.getDefault().post(new VideoCollectEvent());
                EventBus.getDefault().post(new UpdateUserInfoEvent());
                // Reports the opposite of the status read before the request; this code does not
                // change the bean's own collect status.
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
