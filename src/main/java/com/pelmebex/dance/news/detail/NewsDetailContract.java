/*
 * Declares the contract between the news detail screen and its presenter. The activity calls
 * Presenter methods: fetchNewsDetail when it only has an id, loadAllNewsDetail,
 * getNewsCollectState and saveBrowseRecord while building a page, and the change methods on
 * collect and like clicks. Results return through the View methods, which the activity implements.
 */
package com.pelmebex.dance.news.detail;

import com.pelmebex.dance.news.data.bean.BrowseRecordBean;
import com.pelmebex.dance.news.data.bean.NewsDetailBean;
import com.pelmebex.dance.news.data.bean.NewsListBean;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

public interface NewsDetailContract {

    interface View extends BaseView {
        /**
         * The activity implements this with an empty body; recommendations are shown only through
         * the footer adapter.
         */
        void showNewsRecommendList(List<NewsListBean> list);

        /**
         * 显示资讯详情
         *
         * @param list
         */
        void showNewsDetails(List<NewsDetailBean> list);

        /**
         * 收藏成功
         */
        void collectNewsSuccess();

        /**
         * 取消收藏成功
         */
        void disCollectNewsSuccess();

        /**
         * 展示视频
         */
        void showVideo();

        /**
         * 展示或者隐藏底部收藏视图
         */
        void showOrDismissCollectView();

        /**
         * 展示竖排播放的视频
         */
        void showPortraitVideo();

        /**
         * 展示横向的播放
         */
        void showLandscapeVideo();

        /**
         * The activity checks both like buttons in likeSuccess and clears them in disLikeSuccess.
         */
        void likeSuccess();

        void disLikeSuccess();

        /**
         * 显示资讯详情
         *
         * @param data
         */
        void showNewsDetail(NewsListBean data);
    }

    interface Presenter {

        void loadNewsRecommendList(String id);

        void loadNewsDetail(String id,String categoryId);

        /**
         * The activity calls this with the article id and category id after building the page, and
         * shows body items given to showNewsDetails.
         */
        void loadAllNewsDetail(String id, String categoryId);

        void collectNews(String articleId);

        void disCollectNews(String articleId);

        /**
         * 点赞
         */
        void likeNews(String articleId);

        /**
         * 取消点赞
         */
        void disLikeNews(String articleId);

        /**
         * The activity calls this once per page build.
         */
        void getNewsCollectState(String id);

        void changeNewsCollectState(String id);

        /**
         * 切换资讯点赞或者取消点赞状态
         *
         * @param id
         */
        void changeNewsLikeOrDisLikeState(String id);

        /**
         * 上报资讯观看详情
         */
        void reportWatchNewsInfo(String id, String categoryId);

        /**
         * 上报资讯观看详情
         */
        void reportWatchNewsInfoCountDown(String id, String categoryId);

        /**
         * The activity calls this only when it was started by id, and builds the page from the
         * bean passed to showNewsDetail.
         */
        void fetchNewsDetail(String id);

        /**
         * 保存浏览记录
         * @param bean
         */
        void saveBrowseRecord(BrowseRecordBean bean);

    }
}
