/*
 * Drives the article detail screen. It asks the remote repository for the article body, the
 * recommendations and the user's collect and like state, and hands each result to mView. Every
 * subscription goes into mRxManager. The collect and like toggles act on cached flags that stay
 * locked until getNewsCollectState has succeeded once. Each successful change updates its flag and
 * the view, then posts an EventBus event for other screens. A login event asks again for the
 * status of the articleId that loadAllNewsDetail stored.
 */
package com.pelmebex.dance.news.detail;

import android.content.res.Configuration;
import android.text.TextUtils;

import com.pelmebex.dance.news.data.bean.ArticleStatusBean;
import com.pelmebex.dance.news.data.bean.BrowseRecordBean;
import com.pelmebex.dance.news.data.bean.NewsDetailBean;
import com.pelmebex.dance.news.data.bean.NewsListBean;
import com.pelmebex.dance.news.data.factory.NewsRepositoryFactory;
import com.pelmebex.dance.news.data.template.ILocalNewsRepository;
import com.pelmebex.dance.news.data.template.INewsRepository;
import com.pelmebex.dance.support.Config;
import com.pelmebex.dance.support.event.LoginSuccessEvent;
import com.pelmebex.dance.support.event.UpdateCollectionListEvent;
import com.pelmebex.dance.support.event.UpdateNewsLikeEvent;
import com.pelmebex.dance.support.event.UpdateUserInfoEvent;
import com.pelmebex.dance.support.event.VideoChangeOrientationEvent;
import com.pelmebex.dance.support.manager.UserManager;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.net.EmptyBean;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.tuple.TwoTuple;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsDetailPresenter extends AbstractBasePresenter<NewsDetailContract.View> implements NewsDetailContract.Presenter {
    /**
     * Remote repository; it serves every network call here, while localNewsRepository is used only
     * by saveBrowseRecord.
     */
    private INewsRepository mNewsRepository;
    private ILocalNewsRepository localNewsRepository;
    /**
     * Last known collect state. It is set from the server status and after each successful collect
     * or uncollect, and changeNewsCollectState reads it to choose the request.
     */
    private boolean isNewsCollected;
    /**
     * Written only by loadAllNewsDetail and read by onLoginSuccess, so it stays null until that
     * call has run.
     */
    private String articleId;
    /**
     * Becomes true on the first successful status response and is never reset in this class.
     */
    private boolean isNewsStatusLoaded;
    /**
     * Last known like state, kept the same way as isNewsCollected and read by
     * changeNewsLikeOrDisLikeState.
     */
    private boolean isNewsLiked;

    public NewsDetailPresenter() {
        mNewsRepository = NewsRepositoryFactory.getRemoteInstance();
        localNewsRepository = NewsRepositoryFactory.getLocalInstance();
    }

    @Override
    public void onCreate(NewsDetailContract.View view) {
        super.onCreate(view);
        // Needed for the orientation and login subscribers below; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * 获取新闻详情列表
     *
     * @param articleId 文章ID
     * @param type
     */
    @Override
    public void loadNewsDetail(String articleId, final String type) {
        // Errors reach the user only as a message. The disposable is kept in mRxManager, as with
        // every request in this class.
        mNewsRepository.loadNewsDetail(articleId, type, new RxObserver<List<NewsDetailBean>>() {
            @Override
            protected void onSuccess(List<NewsDetailBean> newsDetailBeans) {
                mView.showNewsDetails(newsDetailBeans);
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    /**
     * 获取推荐列表
     *
     * @param articleId 文章ID
     */
    @Override
    public void loadNewsRecommendList(String articleId) {
        mNewsRepository.loadNewsRecommendList(articleId, new RxObserver<List<NewsListBean>>() {
            @Override
            protected void onSuccess(List<NewsListBean> newsListBeans) {
                mView.showNewsRecommendList(newsListBeans);
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    /**
     * 收藏新闻
     *
     * @param articleId
     */
    @Override
    public void collectNews(String articleId) {
        mNewsRepository.collectNews(articleId, new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean emptyBean) {
                mView.collectNewsSuccess();

                // The flag changes only on success, so after a failed request the next tap sends
                // the same action again.
                isNewsCollected = true;
                // Other screens learn of the change through these events: the collection list gets
                // the id and the new state, and user info is asked to refresh.
                EventBus.getDefault().post(new UpdateCollectionListEvent(articleId, true));
                EventBus.getDefault().post(new UpdateUserInfoEvent());
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    /**
     * 点击收藏文章
     *
     * @param articleId
     */
    @Override
    public void changeNewsCollectState(String articleId) {
        //还未获得到新闻状态时不处理
        if (!isNewsStatusLoaded) {
            return;
        }

        // The request is chosen from the cached flag, not from the view, so the view and the flag
        // must be kept in step by the success callbacks.
        if (isNewsCollected) {
            disCollectNews(articleId);
        } else {
            collectNews(articleId);
        }
    }

    /**
     * 取消收藏新闻
     *
     * @param articleId
     */
    @Override
    public void disCollectNews(String articleId) {
        mNewsRepository.disCollectNews(articleId, new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean emptyBean) {
                mView.disCollectNewsSuccess();

                isNewsCollected = false;
                EventBus.getDefault().post(new UpdateCollectionListEvent(articleId, false));
                EventBus.getDefault().post(new UpdateUserInfoEvent());
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    /**
     * 获取文章的点赞收藏状态
     *
     * @param articleId
     */
    @Override
    public void getNewsCollectState(String articleId) {
        // Guests get no request, so their toggles stay off until a login asks again through
        // onLoginSuccess.
        if (!UserManager.getInstance().isLogin()) {
            return;
        }

        mNewsRepository.getNewsCollectState(articleId, new RxObserver<ArticleStatusBean>() {
            @Override
            protected void onSuccess(ArticleStatusBean articleStatusBean) {
                updateCollectAndLikeState(articleStatusBean);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
            }
        });
    }

    /**
     * Reuses the same view callbacks as a user toggle to draw the starting state. For example, a
     * status with collected true and like false calls collectNewsSuccess and then disLikeSuccess.
     */
    private void updateCollectAndLikeState(ArticleStatusBean articleStatusBean) {
        // Set before the flags, so both toggle methods are unlocked from here on.
        isNewsStatusLoaded = true;

        isNewsCollected = articleStatusBean.isCollected();
        if (isNewsCollected) {
            mView.collectNewsSuccess();
        } else {
            mView.disCollectNewsSuccess();
        }

        isNewsLiked = articleStatusBean.isLike();
        if (isNewsLiked) {
            mView.likeSuccess();
        } else {
            mView.disLikeSuccess();
        }
    }

    /**
     * 获取新闻详细全部信息
     *
     * @param articleId
     * @param type
     */
    @Override
    public void loadAllNewsDetail(String articleId, String type) {
        // Stored so that a later login can request this article's status.
        this.articleId = articleId;

        mNewsRepository.getNewsDetailAllInfo(articleId, type, new RxObserver<TwoTuple<List<NewsDetailBean>, List<NewsListBean>>>() {
            @Override
            protected void onSuccess(TwoTuple<List<NewsDetailBean>, List<NewsListBean>> listListTwoTuple) {
                //去除掉第一条视频
                if (listListTwoTuple.tupleA.size() > 0 && TextUtils.equals(listListTwoTuple.tupleA.get(0).getType(), Config.NewsDetailsConstans.KARTICLECONTENTPO_VIDEO)) {
                    // Only the first item is checked. With detail items [video, text, image], the
                    // video is removed, showVideo runs and showNewsDetails receives [text, image].
                    // The size check keeps an empty list from reaching get(0).
                    listListTwoTuple.tupleA.remove(0);
                    mView.showVideo();
                }
                mView.showNewsDetails(listListTwoTuple.tupleA);
                mView.showNewsRecommendList(listListTwoTuple.tupleB);
                mView.showOrDismissCollectView();
            }

            @Override
            public void onError(String s) {
                mView.showMessage(s);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
                // The loading view appears when the request starts and is removed in onFinish.
                mView.showLoadingView();
            }

            @Override
            public void onFinish() {
                mView.dismissLoadingView();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate; without it, EventBus would keep delivering
        // events to this presenter after the screen is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnVideoChangeOrientationEvent(VideoChangeOrientationEvent videoChangeOrientationEvent) {
        // Runs on the main thread; any orientation other than portrait or landscape is ignored.
        if (videoChangeOrientationEvent.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            mView.showPortraitVideo();
        } else if (videoChangeOrientationEvent.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            mView.showLandscapeVideo();
        }
    }

    /**
     * A guest who logs in from this screen gets the article's status now, since none was asked for
     * while logged out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        // Uses the articleId stored by loadAllNewsDetail. getNewsCollectState still returns at
        // once if UserManager does not report a login.
        getNewsCollectState(articleId);
    }

    /**
     * 上报观看视频记录
     *
     * @param articleId
     * @param articleType
     */
    @Override
    public void reportWatchNewsInfo(String articleId, String articleType) {
        // The upload's result is ignored on both success and error, so nothing is shown to the
        // user.
        mNewsRepository.uploadWatchRecord(articleId, articleType, new RxObserver<EmptyBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }

            @Override
            protected void onSuccess(EmptyBean emptyBean) {
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * 倒计时30秒完成后才上报观看记录，未到时间退出则不上报
     *
     * @param articleId
     * @param articleType
     */
    @Override
    public void reportWatchNewsInfoCountDown(String articleId, String articleType) {
        if (!UserManager.getInstance().isLogin()) {
            return;
        }

        // intervalRange emits the values 0 through 30: the first at once, then one per second.
        // onComplete and the report therefore come 30 seconds after subscribing. The tick values
        // are unused, and the disposable sits in mRxManager with the other requests.
        Observable
                .intervalRange(0, 31, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mRxManager.add(disposable))
                .doOnComplete(() -> reportWatchNewsInfo(articleId, articleType))
                .subscribe();
    }

    @Override
    public void changeNewsLikeOrDisLikeState(String articleId) {
        //还未获得到新闻状态时不处理
        if (!isNewsStatusLoaded) {
            return;
        }

        if (isNewsLiked) {
            disLikeNews(articleId);
        } else {
            likeNews(articleId);
        }
    }

    @Override
    public void likeNews(String articleId) {
        // In both like callbacks the flag is set before the view call and the event, so each sees
        // the new state.
        mNewsRepository.likeNews(articleId, "1", new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean emptyBean) {
                isNewsLiked = true;
                mView.likeSuccess();
                EventBus.getDefault().post(new UpdateNewsLikeEvent(articleId, true));
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void disLikeNews(String articleId) {
        mNewsRepository.dislikeNews(articleId, new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean emptyBean) {
                isNewsLiked = false;
                mView.disLikeSuccess();
                EventBus.getDefault().post(new UpdateNewsLikeEvent(articleId, false));
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    /**
     * 保存浏览记录
     *
     * @param browseRecordBean
     */
    @Override
    public void saveBrowseRecord(BrowseRecordBean browseRecordBean) {
        // The record is saved locally before the upload, so it stays in local history whatever the
        // upload does. No login check is made here, unlike in reportWatchNewsInfoCountDown.
        localNewsRepository.saveBrowseNews(browseRecordBean);
        mNewsRepository.uploadWatchRecord(browseRecordBean.getArticleId(), browseRecordBean.getType(), new RxObserver<EmptyBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }

            @Override
            protected void onSuccess(EmptyBean emptyBean) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * 根据articleId，获取新闻详情
     *
     * @param articleId
     */
    @Override
    public void fetchNewsDetail(String articleId) {
        // No schedulers are applied here, so callbacks run on whatever threads the returned
        // Observable uses, and errors are not shown.
        mNewsRepository.getNewsDetail(articleId).subscribe(new RxObserver<NewsListBean>() {
            @Override
            protected void onSuccess(NewsListBean newsListBean) {
                mView.showNewsDetail(newsListBean);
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
}
