/*
 * Declares the news list screen's view and presenter: pages load by category and last item id, and
 * each outcome is reported back to the view.
 */
package com.pelmebex.dance.news.newslist;

import com.pelmebex.dance.news.data.bean.NewsListBean;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

public interface NewsListContract {
    interface View extends BaseView {
        /**
         * loadType is NewsListPresenter's refresh or load-more constant.
         */
        void onLoadNewListSuccess(int loadType, List<NewsListBean> list);

        void onLoadNewListFailed(int loadType);
    }

    interface Presenter {
        void loadNewsLists(String typeId, String lastId, int pageSize);

        void onRefresh(String typeId);

        void onLoadMore(String typeId);
    }
}
