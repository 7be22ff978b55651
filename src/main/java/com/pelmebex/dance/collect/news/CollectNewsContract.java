/*
 * Pairs the presenter and view of the collected-news list. The presenter loads pages by article
 * type, last id and page size, and handles uncollect and like actions. The view supplies the
 * current list and the article type, and receives load results, load failures, like results by
 * position and removals by index.
 */
package com.pelmebex.dance.collect.news;

import com.pelmebex.dance.news.data.bean.CollectNewsBean;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

/**
 * MVP contract for the collected news list; loadType is 0 for refresh and 1 for load more.
 */
public interface CollectNewsContract {
    interface Presenter {

        void onLoadMore();

        void onRefresh();

        void loadNewsCollectLists(String articleType, String lastId, int pageSize);

        void disCollectNews(CollectNewsBean bean);

        void likeNews(CollectNewsBean bean);

        void disLikeNews(CollectNewsBean bean);

        void requestLikeOrDisLikeVideoNews(CollectNewsBean bean);
    }

    interface View extends BaseView {

        List<CollectNewsBean> getCollectData();

        String getArticleType();

        void onLoadCollectionNewsSuccess(int loadType, List<CollectNewsBean> list);

        void onLoadCollectionNewsFailed(int loadType);

        void likeOrDisLikeSuccess(int position);

        void notifyItemRemoved(int index);
    }
}
