/*
 * Declares the MVP pair for one channel's video list. The presenter loads pages by category for
 * refresh or load-more, and the view receives each page or failure tagged with its load type.
 */
package com.pelmebex.dance.home.video;

import com.pelmebex.dance.news.data.bean.NewsListBean;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

public interface HomeVideoContract {

    interface Presenter {

        void loadVideoLists(String category, String lastId, int pageSize);

        void onLoadMore(String category);

        void onRefresh(String category);
    }

    interface View extends BaseView {

        /**
         * loadType is 0 for a refresh and 1 for a load-more, as HomeVideoPresenter sets it.
         */
        void onLoadVideoListSuccess(int loadType, List<NewsListBean> videoList);

        void onLoadVideoListFailed(int loadType);

    }
}
