/*
 * Defines the MVP pair for the article tab: the presenter loads channel titles, and the view
 * receives the resulting list to display.
 */
package com.pelmebex.dance.news.tab;

import com.pelmebex.dance.news.data.bean.NewsChannel;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

public interface NewsContract {

    interface View extends BaseView {

        // 栏目信息列表展示
        void showNewsTitleList(List<NewsChannel> mChannels);
    }

    interface Presenter {
        //加载文章栏目
        void loadNewsTitles();
    }
}
