/*
 * Pairs the channel screen's view and presenter roles: the presenter loads, adds and removes
 * channels and reports list positions, and the view shows both channel lists and moves a channel
 * once the presenter confirms a change.
 */
package com.pelmebex.dance.news.allchannel;

import com.pelmebex.dance.news.data.bean.NewsChannel;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

/**
 * 所有频道契约类
 */

public interface AllNewsChannelContract {

    interface View extends BaseView {

        void showMoreCategories(List<NewsChannel> newsChannelList);

        void showUserCategories(List<NewsChannel> newsChannelList);

        void addNewsChannelSuccess(NewsChannel newsChannel);

        void deleteNewsChannelSuccess(NewsChannel newsChannel);
    }

    interface Presenter {

        void loadAllNewsChannel();

        void addNewsChannel(NewsChannel newsChannel);

        void removeNewsChannel(NewsChannel newsChannel);

        int getPositionInMoreChannel(NewsChannel newsChannel);

        int getPositionInUserChannel(NewsChannel newsChannel);
    }


}
