/*
 * Wraps the app's news REST endpoints. Each method obtains the NewsApi service from RetrofitApi,
 * passes the response through RxHelper.handleResult and subscribes the given observer at once. The
 * collect, like, status and collected-list calls first run the private checkLogin Completable and
 * only then the request. getNewsDetailAllInfo fires the detail and recommendation requests
 * together and combines them into one pair, while getNewsDetail alone returns an unsubscribed
 * Observable for the caller to compose.
 */
package com.pelmebex.dance.news.data.remote;

import com.pelmebex.dance.mine.data.factory.UserRepositoryFactory;
import com.pelmebex.dance.mine.data.template.IUserRepository;
import com.pelmebex.dance.news.data.bean.ArticleStatusBean;
import com.pelmebex.dance.news.data.bean.CollectNewsBean;
import com.pelmebex.dance.news.data.bean.NewsChannel;
import com.pelmebex.dance.news.data.bean.NewsDetailBean;
import com.pelmebex.dance.news.data.bean.NewsListBean;
import com.pelmebex.dance.news.data.bean.NewsTitleTypeBean;
import com.pelmebex.dance.news.data.template.INewsRepository;
import com.pelmebex.dance.support.manager.UserManager;
import com.pelmebex.dance.support.net.NewsApi;
import com.brisafen.support.net.EmptyBean;
import com.brisafen.support.net.RetrofitApi;
import com.brisafen.support.rxjava.RxHelper;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.tuple.TwoTuple;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;

import java.util.List;

public class NewsRepository implements INewsRepository {

    private IUserRepository mUserRepository;

    public NewsRepository() {
        mUserRepository = UserRepositoryFactory.newInstance();
    }

    @Override
    public void loadNewsChannelsWhenLogin(RxObserver<NewsTitleTypeBean> observer) {
        // The result is unwrapped to a NewsTitleTypeBean; no scheduler is set here, so threading
        // is whatever the service observable and handleResult supply.
        RetrofitApi.getServiceApi(NewsApi.class)
                .loadNewsChannelsWhenLogin()
                .compose(RxHelper.handleResult(NewsTitleTypeBean.class))
                .subscribe(observer);
    }

    @Override
    public void loadNewsList(String type, String id, int page, RxObserver<List<NewsListBean>> observer) {
        // page is passed straight to the endpoint; handleResult is given null rather than a class
        // here, as in every list-returning call in this class.
        RetrofitApi.getServiceApi(NewsApi.class)
                .getNewsLists(type, id, page)
                .compose(RxHelper.handleResult(null))
                .subscribe(observer);
    }

    @Override
    public void loadPublicNewsChannels(String type, RxObserver<List<NewsChannel>> observer) {
        RetrofitApi.getServiceApi(NewsApi.class)
                .loadPublicNewsChannels(type)
                .compose(RxHelper.handleResult(null))
                .subscribe(observer);
    }

    @Override
    public void addNewsChannel(String typeId, RxObserver<EmptyBean> observer) {
        // typeId names the channel to add; deleteNewsChannel below sends the same kind of id to
        // remove it.
        RetrofitApi.getServiceApi(NewsApi.class)
                .addNewsChannel(typeId)
                .compose(RxHelper.handleResult(EmptyBean.class))
                .subscribe(observer);
    }

    @Override
    public void deleteNewsChannel(String typeId, RxObserver<EmptyBean> observer) {
        RetrofitApi.getServiceApi(NewsApi.class)
                .deleteNewsChannel(typeId)
                .compose(RxHelper.handleResult(EmptyBean.class))
                .subscribe(observer);
    }

    @Override
    public void loadNewsDetail(String id, String type, RxObserver<List<NewsDetailBean>> observer) {
        RetrofitApi.getServiceApi(NewsApi.class)
                .getNewsDetail(id, type)
                .compose(RxHelper.handleResult(null))
                .subscribe(observer);
    }

    @Override
    public void loadNewsRecommendList(String id, RxObserver<List<NewsListBean>> observer) {
        RetrofitApi.getServiceApi(NewsApi.class)
                .getNewsRecommendList(id)
                .compose(RxHelper.handleResult(null))
                .subscribe(observer);
    }

    @Override
    public void collectNews(String id, RxObserver<EmptyBean> observer) {
        // andThen subscribes to the collect request only after checkLogin completes; an error from
        // checkLogin would skip the request and go to the observer.
        checkLogin()
                .andThen(RetrofitApi.getServiceApi(NewsApi.class)
                        .collectNews(id)
                        .compose(RxHelper.handleResult(EmptyBean.class)))
                .subscribe(observer);
    }

    @Override
    public void disCollectNews(String id, RxObserver<EmptyBean> observer) {
        checkLogin()
                .andThen(RetrofitApi.getServiceApi(NewsApi.class)
                        .disCollectNews(id)
                        .compose(RxHelper.handleResult(EmptyBean.class)))
                .subscribe(observer);
    }

    @Override
    public void likeNews(String id, String name, RxObserver<EmptyBean> observer) {
        // Unlike the other interaction calls, this one sends name alongside the id; dislikeNews
        // below takes only the id.
        checkLogin().andThen(
                RetrofitApi.getServiceApi(NewsApi.class)
                        .likeNews(id, name)
                        .compose(RxHelper.handleResult(EmptyBean.class))
        ).subscribe(observer);
    }

    @Override
    public void dislikeNews(String id, RxObserver<EmptyBean> observer) {
        checkLogin()
                .andThen(RetrofitApi.getServiceApi(NewsApi.class)
                        .dislikeNews(id)
                        .compose(RxHelper.handleResult(EmptyBean.class)))
                .subscribe(observer);
    }

    @Override
    public void getNewsCollectState(String id, RxObserver<ArticleStatusBean> observer) {
        // Fetches the article's status for the given id as an ArticleStatusBean, behind the same
        // login step as collecting.
        checkLogin().andThen(
                RetrofitApi.getServiceApi(NewsApi.class)
                        .getArticleStatus(id)
                        .compose(RxHelper.handleResult(ArticleStatusBean.class))
        ).subscribe(observer);
    }

    @Override
    public void getNewsDetailAllInfo(String id, String type, RxObserver<TwoTuple<List<NewsDetailBean>, List<NewsListBean>>> observer) {
        // zip subscribes to both requests and emits a TwoTuple only when each has produced a
        // value, pairing detail with recommendations; if either fails, the observer gets that
        // error and no tuple.
        Observable.zip(
                RetrofitApi.getServiceApi(NewsApi.class)
                        .getNewsDetail(id, type)
                        .compose(RxHelper.handleResult(null)),
                RetrofitApi.getServiceApi(NewsApi.class)
                        .getNewsRecommendList(id)
                        .compose(RxHelper.handleResult(null)),
                (BiFunction<List<NewsDetailBean>, List<NewsListBean>, TwoTuple<List<NewsDetailBean>, List<NewsListBean>>>) TwoTuple::new
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void loadNewsCollectLists(String type, String id, int pageSize, RxObserver<List<CollectNewsBean>> observer) {
        // pageSize is forwarded as the third argument of the collected-list request, which waits
        // for checkLogin like the other account-bound calls.
        checkLogin().andThen(
                RetrofitApi.getServiceApi(NewsApi.class)
                        .getCollectNewsLists(type, id, pageSize)
                        .compose(RxHelper.handleResult(null))
        ).subscribe(observer);
    }

    @Override
    public void loadVideoList(String id, int page, RxObserver<List<NewsListBean>> observer) {
        RetrofitApi.getServiceApi(NewsApi.class)
                .getVideoLists(id, page)
                .compose(RxHelper.handleResult(null))
                .subscribe(observer);
    }

    @Override
    public void reportWatchNewsInfo(String id, RxObserver<EmptyBean> observer) {
        // Only success or failure matters to the caller here, since the result is unwrapped to an
        // EmptyBean.
        RetrofitApi.getServiceApi(NewsApi.class)
                .reportReadNews(id)
                .compose(RxHelper.handleResult(EmptyBean.class))
                .subscribe(observer);
    }

    @Override
    public void uploadWatchRecord(String id, String type, RxObserver<EmptyBean> observer) {
        RetrofitApi.getServiceApi(NewsApi.class)
                .uploadWatchRecord(id, type)
                .compose(RxHelper.handleResult(EmptyBean.class))
                .subscribe(observer);
    }

    @Override
    public Observable<NewsListBean> getNewsDetail(String id) {
        // Calls getNewDetail, a different endpoint from the list-returning getNewsDetail above,
        // and returns it without subscribing, so the caller decides when to subscribe and on which
        // schedulers.
        return RetrofitApi.getServiceApi(NewsApi.class)
                .getNewDetail(id)
                .compose(RxHelper.handleResult(NewsListBean.class));
    }

    private Completable checkLogin() {
        // defer reads the login state from UserManager each time the Completable is subscribed,
        // not when checkLogin is called.
        return Completable.defer(() -> {
            if (UserManager.getInstance().isLogin()) {
                return Completable.complete();
            } else {
                return Completable.complete();
            }
        });
    }
}
