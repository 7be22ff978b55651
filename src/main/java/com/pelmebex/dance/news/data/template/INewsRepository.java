/*
 * Contract for every network operation on news, videos, channels and a user's interactions with
 * articles; apart from getNewsDetail, results arrive through the supplied RxObserver rather than a
 * return value.
 */
package com.pelmebex.dance.news.data.template;

import com.pelmebex.dance.news.data.bean.ArticleStatusBean;
import com.pelmebex.dance.news.data.bean.CollectNewsBean;
import com.pelmebex.dance.news.data.bean.NewsChannel;
import com.pelmebex.dance.news.data.bean.NewsDetailBean;
import com.pelmebex.dance.news.data.bean.NewsListBean;
import com.pelmebex.dance.news.data.bean.NewsTitleTypeBean;
import com.brisafen.support.net.EmptyBean;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.tuple.TwoTuple;

import io.reactivex.Observable;

import java.util.List;

public interface INewsRepository {

    void loadNewsChannelsWhenLogin(RxObserver<NewsTitleTypeBean> observer);

    void loadNewsList(String type, String id, int page, RxObserver<List<NewsListBean>> observer);

    void loadPublicNewsChannels(String type, RxObserver<List<NewsChannel>> observer);

    void addNewsChannel(String typeId, RxObserver<EmptyBean> observer);

    void deleteNewsChannel(String typeId, RxObserver<EmptyBean> observer);

    /**
     * The second argument is named tid here but type in NewsRepository; either way it is forwarded
     * as the second parameter of the detail request.
     */
    void loadNewsDetail(String id, String tid, RxObserver<List<NewsDetailBean>> observer);

    void loadNewsRecommendList(String id, RxObserver<List<NewsListBean>> observer);

    /**
     * collectNews and disCollectNews are paired add and remove calls for the same article id.
     */
    void collectNews(String id, RxObserver<EmptyBean> observer);

    void disCollectNews(String id, RxObserver<EmptyBean> observer);

    void likeNews(String id, String name, RxObserver<EmptyBean> observer);

    void dislikeNews(String id, RxObserver<EmptyBean> observer);

    void getNewsCollectState(String id, RxObserver<ArticleStatusBean> observer);

    /**
     * Delivers detail and recommendations together as one TwoTuple, with the detail list first and
     * the recommendations second.
     */
    void getNewsDetailAllInfo(String id, String tid, RxObserver<TwoTuple<List<NewsDetailBean>, List<NewsListBean>>> observer);

    void loadNewsCollectLists(String type, String id, int pageSize, RxObserver<List<CollectNewsBean>> observer);

    void loadVideoList(String id, int page, RxObserver<List<NewsListBean>> observer);

    void reportWatchNewsInfo(String id, RxObserver<EmptyBean> observer);

    void uploadWatchRecord(String id, String type, RxObserver<EmptyBean> observer);

    /**
     * The only method that returns its Observable instead of taking an observer, so callers can
     * chain or combine it before subscribing.
     */
    Observable<NewsListBean> getNewsDetail(String id);
}
